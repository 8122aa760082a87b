/*
 * Rebuilds MediaItem objects from a Parcel and makes MediaItem arrays, as the Parcelable contract
 * needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldenia.wowcamera.model.MediaItem;

public class MediaItemCreator implements Parcelable.Creator<MediaItem> {
    @Override
    public MediaItem createFromParcel(Parcel in) {
        return new MediaItem(in);
    }

    @Override
    public MediaItem[] newArray(int size) {
        // The elements start as null; the parcel code fills them.
        return new MediaItem[size];
    }
}
