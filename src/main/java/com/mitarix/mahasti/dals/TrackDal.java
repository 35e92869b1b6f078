/*
 * Writes and deletes rows of playlist_track for tracks placed in playlists. Calls must follow the
 * order getConnect, then insertTrack or removeTrack, then close, because only getConnect fills the
 * database handle.
 */
package com.mitarix.mahasti.dals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mitarix.mahasti.models.Track;

/**
 * The tracks stored in playlists. getConnect() opens the database before the other calls.
 */
public class TrackDal {

    private DbHelper dbHelper;
    /**
     * Stays null until getConnect runs, so calling insertTrack or removeTrack before it fails.
     */
    private SQLiteDatabase db;

    public TrackDal(Context context) {
        dbHelper = new DbHelper(context);
    }

    public void getConnect() {
        db = dbHelper.getWritableDatabase();
    }

    public long insertTrack(Track track, long playlistId) {
        ContentValues values = new ContentValues();
        values.put("playlist_id", playlistId);
        values.put("raw_id", track.getRawId());
        values.put("title", track.getTitle());
        // Adds one row per call with no duplicate check: adding the same track to the same
        // playlist twice stores two rows.
        return db.insert("playlist_track", null, values);
    }

    /**
     * Removes the track from every playlist.
     */
    public int removeTrack(Track track) {
        // Matching on raw_id alone removes the track's row from every playlist. Returns the number
        // of rows deleted.
        return db.delete("playlist_track", "raw_id=?",
                new String[]{String.valueOf(track.getRawId())});
    }

    public void close() {
        dbHelper.close();
    }
}
