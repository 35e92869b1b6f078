package com.mitarix.mahasti.dals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the playlists and the tracks stored in each.
 */
public class DbHelper extends SQLiteOpenHelper {

    static final String TABLE_PLAYLIST = "playlist";
    static final String TABLE_PLAYLIST_TRACK = "playlist_track";
    static final String COL_ID = "id";
    static final String COL_NAME = "name";
    static final String COL_PLAYLIST_ID = "playlist_id";
    static final String COL_RAW_ID = "raw_id";
    static final String COL_TITLE = "title";

    public DbHelper(Context context) {
        super(context, "mahasti.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_NAME + " TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST_TRACK + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_PLAYLIST_ID + " INTEGER NOT NULL, " + COL_RAW_ID + " INTEGER NOT NULL, " + COL_TITLE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
