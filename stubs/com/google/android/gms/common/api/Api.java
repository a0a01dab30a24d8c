// Stand-in for a Play services API handle, as added to a client's builder.
package com.google.android.gms.common.api;

/**
 * Not generic here, unlike Play services' Api.
 */
public final class Api {
}
