package com.mitarix.mahasti.business;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.mitarix.mahasti.R;
import com.mitarix.mahasti.adapter.TrackAdapter;
import com.mitarix.mahasti.dals.TrackDal;
import com.mitarix.mahasti.models.Track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Playback of the track list, and the track actions of its row menu.
 */
public class Ultils {

    private static MediaPlayer mediaPlayer;
    private static int playingRawId;

    /**
     * Shows the tracks in the list. A row tap plays that track in place of the one playing; a tap
     * on the track that is playing stops it.
     */
    public static void sendTrackToPlayer(final Activity activity, final ArrayList<Track> tracks, ListView list,
                                         FragmentManager fragmentManager) {
        list.setAdapter(new TrackAdapter(activity, R.layout.track_item_layout, tracks, fragmentManager));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int rawId = tracks.get(position).getRawId();
                boolean tappedPlaying = mediaPlayer != null && mediaPlayer.isPlaying() && rawId == playingRawId;
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = tappedPlaying ? null : MediaPlayer.create(activity, rawId);
                if (mediaPlayer != null) {
                    playingRawId = rawId;
                    mediaPlayer.start();
                }
            }
        });
    }

    /**
     * Copies the track's raw audio to a file, registers it with MediaStore and makes it the
     * default ringtone. Where the app may not write system settings, it opens the screen that
     * grants that instead.
     */
    public static void setRingtone(int index, Track track, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        File file = ringtoneFile(context, track);
        deleteCopy(context, file);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, track.getTitle());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        try {
            copy(context.getResources().openRawResource(track.getRawId()), new FileOutputStream(file));
            // From Android 10 MediaStore keeps its own copy in the shared Ringtones folder; before,
            // it indexes this file by its path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
            }
            Uri ringtoneUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                copy(new FileInputStream(file), resolver.openOutputStream(ringtoneUri));
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        } catch (IOException e) {
            Log.e("Ultils", "Ringtone copy failed", e);
            return;
        }
        String msgStr = track.getTitle() + " " + context.getResources().getString(R.string.ringtone_set_msg);
        Toast.makeText(context, msgStr, Integer.parseInt(context.getResources().getString(R.string.toast_time_out))).show();
    }

    /**
     * Deletes the track's ringtone copy (see deleteCopy) and its rows in the playlists.
     */
    public static boolean removeTrack(Context context, Track track) {
        if (!deleteCopy(context, ringtoneFile(context, track))) return false;
        TrackDal trackDal = new TrackDal(context);
        trackDal.getConnect();
        trackDal.removeTrack(track);
        trackDal.close();
        return true;
    }

    /**
     * Deletes a ringtone copy, if it exists, with its MediaStore rows. False when it could not.
     */
    private static boolean deleteCopy(Context context, File file) {
        if (!file.exists()) return true;
        if (!file.delete()) return false;
        ContentResolver resolver = context.getContentResolver();
        Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(media, new String[]{BaseColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{file.getName()}, null);
        while (cursor.moveToNext()) {
            resolver.delete(ContentUris.withAppendedId(media, cursor.getLong(0)), null, null);
        }
        cursor.close();
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) output.write(buffer, 0, n);
        }
    }

    /**
     * The raw resource's file name, in the app's external ringtones folder.
     */
    private static File ringtoneFile(Context context, Track track) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(track.getRawId(), value, true);
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES),
                new File(value.string.toString()).getName());
    }
}
