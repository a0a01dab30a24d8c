// Stand-in for the Wearable API's entry points: its data API and the API handle a client is
// built with.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {

    /** The data API. */
    public static final DataApi DataApi = new DataApi();

    /** The API handle a client is built with. */
    public static final Api API = new Api();
}
