// Stand-in for the wearable support library's complication provider info, which the host hands
// back from its provider chooser; providerIcon is the provider's icon.
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the provider icon is kept and parcelled here; the library's info also carries the app name,
 * provider name and type.
 */
public class ComplicationProviderInfo implements Parcelable {

    public final Icon providerIcon;

    public ComplicationProviderInfo(Icon icon) {
        providerIcon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(providerIcon, flags);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel source) {
            return new ComplicationProviderInfo(source.readParcelable(Icon.class.getClassLoader(), Icon.class));
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };
}
