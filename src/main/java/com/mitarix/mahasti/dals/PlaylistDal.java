/*
 * Reads, creates, renames and removes rows of the playlist table for the dialog fragments. Each
 * method fetches the database from its own DbHelper when it is called, so there is no separate
 * connect step. Callers build one PlaylistDal, make their calls, then call close.
 */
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

    /**
     * Rows are sorted by id, so playlists come back in creation order. The Playlist constructor
     * leaves checked false, so every reload starts with nothing checked.
     */
    public ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query("playlist",
                new String[]{"id", "name"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            playlists.add(new Playlist(cursor.getLong(0), cursor.getString(1)));
        }
        cursor.close();
        return playlists;
    }

    public long insertPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return dbHelper.getWritableDatabase().insert("playlist", null, values);
    }

    public int renamePlaylist(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Returns the number of rows updated, which is 0 when no playlist has that id.
        return dbHelper.getWritableDatabase().update("playlist", values, "id=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Removes the playlist with its track rows and returns how many playlists were removed.
     */
    public long removePlayList(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] args = new String[]{String.valueOf(id)};
        // Both deletes share the same id argument, so the playlist's track rows go with it and
        // none are left pointing at a removed playlist.
        db.delete("playlist_track", "playlist_id=?", args);
        return db.delete("playlist", "id=?", args);
    }

    public void close() {
        dbHelper.close();
    }
}
