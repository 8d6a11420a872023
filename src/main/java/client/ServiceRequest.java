/*
 * Parcelable request whose data string is written inside a safe-parcel header.
 */
package client;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.SafeParcelWriter;

/** A request to a service, written as a safe-parcel object holding its data. */
public class ServiceRequest implements Parcelable {
    private final String data;

    public ServiceRequest(String data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // finishHeader takes the position that beginHeader returned, so the two calls must bracket
        // the fields they frame.
        int start = SafeParcelWriter.beginHeader(dest, 20293);
        dest.writeString(data);
        SafeParcelWriter.finishHeader(dest, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
