/*
 * Frames a safe-parcel object. beginHeader reserves a zero length slot, the caller writes the
 * body, and finishHeader goes back to fill in the body's byte length.
 */
package parcel;

import android.os.Parcel;

/** Writes safe-parcel object headers: the id, then the length of what follows, filled in at the end. */
public final class SafeParcelWriter {
    private SafeParcelWriter() {}

    /** Writes the header and returns where the object's body starts. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder int; for example, a 12-byte body after start 8 gives end 20
        // and writes 12 at position 4.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
