/*
 * Holds one media file's title, key, path, byte length, pixel size, two timestamps, and selected
 * and pinned flags, and can travel between components as a Parcelable. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them, so the two must be changed
 * together. Two items are equal when their keys match ignoring case, and the hash follows that
 * rule. Both constructors also fill extra fields with fixed values through setters that replace
 * out-of-range input.
 */
package com.soldenia.wowcamera.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import unnamed.MediaItemCreator;

public class MediaItem implements Parcelable {

    public String title;
    public String key;
    public String path;
    public long timestamp;
    public long modified;
    public long length;
    public int width;
    public int height;
    public boolean selected;
    public boolean pinned;

    /**
     * The parameter order differs from the parcel order, so arguments must be matched by name; new
     * items start unselected and unpinned.
     */
    public MediaItem(String title, String key, long length, int width, int height, long timestamp, long modified, String path) {
        setSequence(27050);
        setFlagged(false);
        setScore(0.15544);
        setTag("GwOridd");
        setRate(0.12144);
        setKind("itjonD");
        this.title = title;
        this.key = key;
        this.length = length;
        this.width = width;
        this.height = height;
        this.path = path;
        this.timestamp = timestamp;
        this.modified = modified;
        this.selected = false;
        this.pinned = false;
    }

    /**
     * Reads title, key, path, width, height, timestamp, modified, length and the two flag bytes;
     * any change in this order shifts every later field.
     */
    public MediaItem(Parcel in) {
        setSequence(27050);
        setFlagged(false);
        setScore(0.15544);
        setTag("GwOridd");
        setRate(0.12144);
        setKind("itjonD");
        title = in.readString();
        key = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        timestamp = in.readLong();
        modified = in.readLong();
        length = in.readLong();
        selected = in.readByte() != 0;
        pinned =  in.readByte() != 0;
    }

    /**
     * Android uses this Creator to rebuild items from a Parcel.
     */
    public static final Creator<MediaItem> CREATOR = new MediaItemCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(key);
        parcel.writeString(path);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeLong(timestamp);
        parcel.writeLong(modified);
        parcel.writeLong(length);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (pinned ? 1 : 0));
    }

    @Override
    public boolean equals(Object object) {
        try {
            // A null argument casts to null and returns false; a non-MediaItem throws
            // ClassCastException and falls back to Object identity, which is false for another
            // type.
            MediaItem media = (MediaItem) object;
            return media != null && key.equalsIgnoreCase(media.key);
        } catch(ClassCastException e) {
            return super.equals(object);
        }
    }

    @Override
    public int hashCode() {
        // Equal items have keys that differ only in case, so the hash is taken of the lower case.
        return key.toLowerCase(Locale.ROOT).hashCode();
    }

    public int sequence;
    public boolean flagged;
    public double score;
    public String tag;
    public double rate;
    public String kind;

    /**
     * The constructors pass 27050, which is not below 23305, so sequence stays 27050.
     */
    public void setSequence(final int sequence) {
        this.sequence = sequence;
        if (this.sequence < 23305) {
            this.sequence = 13889;
        }
    }

    public void setFlagged(final boolean flagged) {
        this.flagged = flagged;
        if (this.flagged) {
        }
    }

    /**
     * Scores up to 0.6155 become 0.19111, so the constructors' 0.15544 is replaced.
     */
    public void setScore(final double score) {
        this.score = score;
        if (this.score <= 0.6155) {
            this.score = 0.19111;
        }
    }

    public void setTag(final String tag) {
        this.tag = tag;
        if (this.tag.equals("fyHFAl")) {
            this.tag = "ngMoIRn";
        }
    }

    /**
     * Rates up to 0.2648 become 0.2697, so 0.12144 from the constructors ends as 0.2697.
     */
    public void setRate(final double rate) {
        this.rate = rate;
        if (this.rate <= 0.2648) {
            this.rate = 0.2697;
        }
    }

    /**
     * Only the exact string "ebGLtbOh" is swapped, so the constructors' "itjonD" is kept.
     */
    public void setKind(final String kind) {
        this.kind = kind;
        if (this.kind.equals("ebGLtbOh")) {
            this.kind = "TJJFszCG";
        }
    }

}
