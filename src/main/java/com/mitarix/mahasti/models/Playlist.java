/*
 * A playlist row plus an in-memory checked flag, made Parcelable so it can travel in fragment
 * arguments, as CustomPromptDialogFragment receives it under COMMON_KEY. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.mitarix.mahasti.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved playlist. checked marks it in the select-playlist dialog and is not stored.
 */
public class Playlist implements Parcelable {

    private long id;
    private String name;
    private boolean checked;

    /**
     * checked starts false, which is why every list loaded from the database starts with nothing
     * checked.
     */
    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id, name and the checked byte in exactly the order writeToParcel writes them. Changing
     * either side alone shifts every field that follows.
     */
    protected Playlist(Parcel in) {
        id = in.readLong();
        name = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // The boolean is written as a byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
