package com.mitarix.mahasti.business;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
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
        try (InputStream in = context.getResources().openRawResource(track.getRawId());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            Log.e("Ultils", "Ringtone copy failed", e);
            return;
        }
        String path = file.getAbsolutePath();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, track.getTitle());
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri ringtoneUri = context.getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        String msgStr = track.getTitle() + " " + context.getResources().getString(R.string.ringtone_set_msg);
        Toast.makeText(context, msgStr, Integer.parseInt(context.getResources().getString(R.string.toast_time_out))).show();
    }

    /**
     * Deletes the ringtone copy of the track, if there is one, with its MediaStore row, and the
     * track's rows in the playlists. Returns false when an existing copy could not be deleted.
     */
    public static boolean removeTrack(Context context, Track track) {
        File file = ringtoneFile(context, track);
        if (file.exists()) {
            if (!file.delete()) return false;
            String path = file.getAbsolutePath();
            context.getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(path),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        }
        TrackDal trackDal = new TrackDal(context);
        trackDal.getConnect();
        trackDal.removeTrack(track);
        trackDal.close();
        return true;
    }

    /**
     * The ringtone copy of a track: the raw resource's own file name, in the app's external
     * ringtones folder.
     */
    private static File ringtoneFile(Context context, Track track) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(track.getRawId(), value, true);
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES),
                new File(value.string.toString()).getName());
    }
}
