/*
 * A bundled song, made Parcelable so it can be passed in fragment arguments, as the
 * select-playlist dialog receives it under TRACK_INDEX_KEY. The fields go out and come back in a
 * fixed order: title, artist, rawId, then checked as a byte.
 */
package com.mitarix.mahasti.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bundled song: its title, artist and raw resource id. checked marks it in a list.
 */
public class Track implements Parcelable {

    private String title;
    private String artist;
    private int rawId;
    private boolean checked;

    /**
     * Fields are filled through setTitle and setRawId. artist has no setter, so it is filled only
     * when the Track is read from a Parcel.
     */
    public Track() {
    }

    /**
     * Must read fields in the order writeToParcel writes them: two strings, an int, then a byte.
     */
    protected Track(Parcel in) {
        title = in.readString();
        artist = in.readString();
        rawId = in.readInt();
        checked = in.readByte() != 0;
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeInt(rawId);
        // checked is written as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * The R.raw id drives playback through MediaPlayer.create, gives the ringtone copy its file
     * name and is the key TrackDal deletes rows by.
     */
    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public boolean getChecked() {
        return checked;
    }
}
