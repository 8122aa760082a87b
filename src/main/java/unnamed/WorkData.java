/*
 * Holds a map of work values and flattens it into marshalled bytes through a pooled Parcel.
 */
package unnamed;

import android.os.Parcel;

import java.util.Map;

/** Key-value data of a work item, stored as bytes. */
public final class WorkData {
    public final Map<String, Object> values;

    public WorkData(Map<String, Object> values) {
        this.values = values;
    }

    /** The marshalled values; null for null data. */
    public static byte[] toByteArray(WorkData data) {
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.writeMap(data.values);
        byte[] bytes = parcel.marshall();
        // The bytes are taken before recycle, because recycling returns the parcel to the pool for
        // reuse.
        parcel.recycle();
        return bytes;
    }
}
