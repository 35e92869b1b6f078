package com.mitarix.mahasti.dals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitarix.mahasti.models.Playlist;

import java.util.ArrayList;

/**
 * The saved playlists. Each call opens the database itself.
 */
public class PlaylistDal {

    private DbHelper dbHelper;

    public PlaylistDal(Context context) {
        dbHelper = new DbHelper(context);
    }

    public ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(DbHelper.TABLE_PLAYLIST,
                new String[]{DbHelper.COL_ID, DbHelper.COL_NAME}, null, null, null, null, DbHelper.COL_ID);
        while (cursor.moveToNext()) {
            playlists.add(new Playlist(cursor.getLong(0), cursor.getString(1)));
        }
        cursor.close();
        return playlists;
    }

    public long insertPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.COL_NAME, name);
        return dbHelper.getWritableDatabase().insert(DbHelper.TABLE_PLAYLIST, null, values);
    }

    public int renamePlaylist(long id, String name) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.COL_NAME, name);
        return dbHelper.getWritableDatabase().update(DbHelper.TABLE_PLAYLIST, values, DbHelper.COL_ID + "=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Removes the playlist with its track rows and returns how many playlists were removed.
     */
    public long removePlayList(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] args = new String[]{String.valueOf(id)};
        db.delete(DbHelper.TABLE_PLAYLIST_TRACK, DbHelper.COL_PLAYLIST_ID + "=?", args);
        return db.delete(DbHelper.TABLE_PLAYLIST, DbHelper.COL_ID + "=?", args);
    }

    public void close() {
        dbHelper.close();
    }
}
