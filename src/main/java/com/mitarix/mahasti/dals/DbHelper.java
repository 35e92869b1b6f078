/*
 * Creates the SQLite file mahasti.db at schema version 1 with the playlist and playlist_track
 * tables. PlaylistDal and TrackDal each build their own helper over this same database.
 */
package com.mitarix.mahasti.dals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the playlists and the tracks stored in each.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "mahasti.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        // The table declares no foreign key, so PlaylistDal.removePlayList deletes a playlist's
        // track rows itself. raw_id and title are copied from the Track, which lets TrackDal
        // remove a track by raw_id alone.
        db.execSQL("CREATE TABLE playlist_track (id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER NOT NULL,"
                + " raw_id INTEGER NOT NULL, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
