/*
 * Robolectric tests of the track list in TrackActivity: launching from SecondActivity, playback on
 * row taps, up and back navigation, the ad banner, and the row menu's delete and set-ringtone
 * items. Row menu items are picked by index: 1 deletes after a confirmation dialog, 2 sets the
 * ringtone, and 3 opens the playlist dialog. Ringtone copies are checked on disk in the app's
 * external Ringtones folder and through the content resolver. The static helpers are shared with
 * PlaylistTest.
 */
package com.mitarix.mahasti;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mitarix.mahasti.models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    /**
     * A field initializer, so every test method gets its own activity that has been created,
     * started and resumed.
     */
    TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();

    static ListView listOf(TrackActivity activity) {
        return activity.findViewById(R.id.list);
    }

    static Track trackAt(TrackActivity activity, int position) {
        return (Track) listOf(activity).getAdapter().getItem(position);
    }

    /** Picks an item of a row's menu, as the spinner reports a selection. */
    static Spinner pick(ListView list, int row, int item) {
        // The row view is built fresh from the adapter, so its spinner carries the listener the
        // adapter attaches. The listener is called directly with the item index as both position
        // and id.
        Spinner spinner = (Spinner) list.getAdapter().getView(row, null, list).findViewById(R.id.menu_spinner);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, item, item);
        // Idling lets posted work, such as dialogs and fragment transactions, run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return spinner;
    }

    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    File copyOf(int row) {
        // Row 0 maps to sa1.wav and row 26 to sa27.wav, the raw resources' file names, placed
        // where Ultils.ringtoneFile puts the copies.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "sa" + (row + 1) + ".wav");
    }

    int count() {
        return listOf(activity).getAdapter().getCount();
    }

    static String started(TrackActivity from) {
        // Pops the next started intent, so each call returns the next activity started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherButtonOpensTrackList() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher intent must resolve to SecondActivity.
        assertEquals(SecondActivity.class.getName(), launch.getComponent().getClassName());
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, launch).setup().get();
        Button button = (Button) second.findViewById(R.id.tracks_button);
        assertEquals("Tracks", button.getText().toString());
        button.performClick();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), next.getComponent().getClassName());
        // Builds the list screen from the exact intent the button started.
        activity = Robolectric.buildActivity(TrackActivity.class, next).setup().get();
        // 27 tracks, from sa1 at row 0 to sa27 at row 26.
        assertEquals(27, count());
        assertEquals("فدات شم", trackAt(activity, 0).getTitle());
        assertEquals(R.raw.sa1, trackAt(activity, 0).getRawId());
        assertEquals("دلقک", trackAt(activity, 26).getTitle());
        assertEquals(R.raw.sa27, trackAt(activity, 26).getRawId());
        // The action bar must show the up arrow, which the next test presses through
        // android.R.id.home.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void tappingRowsPlaysReplacesAndStops() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a duration of 100 and no preparation delay, so MediaPlayer.create
        // returns a player. The listener records each player in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(listOf(activity)).performItemClick(0);
        ShadowMediaPlayer first = shadowOf(players.get(0));
        assertEquals(R.raw.sa1, first.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());
        // Tapping a different row releases the first player, which moves to END, and starts a new
        // one for sa5.
        shadowOf(listOf(activity)).performItemClick(4);
        ShadowMediaPlayer fifth = shadowOf(players.get(1));
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(R.raw.sa5, fifth.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, fifth.getState());
        // Tapping the playing row again only releases it, because tappedPlaying is true and no
        // third player is created.
        shadowOf(listOf(activity)).performItemClick(4);
        assertEquals(ShadowMediaPlayer.State.END, fifth.getState());
        assertEquals(2, players.size());
    }

    @Test
    public void upAndBackOpenSecondActivityAndRefreshUIDropsOnlyThatTrack() {
        // Up and back must each start SecondActivity, and started consumes one intent per call.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(SecondActivity.class.getName(), started(activity));
        activity.onBackPressed();
        assertEquals(SecondActivity.class.getName(), started(activity));
        Track fourth = trackAt(activity, 3);
        // Removing row 2's track drops exactly one row, 27 becomes 26, and the same fourth Track
        // object moves to position 2.
        activity.refreshUI(trackAt(activity, 2));
        assertEquals(26, count());
        assertSame(fourth, trackAt(activity, 2));
    }

    @Test
    public void bannerShowsOnLoadAndHidesAndRetriesOnFailure() {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        // The banner loads once during activity setup.
        assertEquals(1, adView.getLoadCount());
        adView.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, adView.getVisibility());
        // A failure hides the banner and requests another load, which brings the count to 2.
        adView.getAdListener().onAdFailedToLoad(new LoadAdError());
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(2, adView.getLoadCount());
    }

    @Test
    public void deleteAsksThenDropsTheRowWithAToast() {
        Track third = trackAt(activity, 2);
        Track fourth = trackAt(activity, 3);
        SpinnerAdapter menu = pick(listOf(activity), 2, 1).getAdapter();
        // The collapsed menu shows no label, and the drop-down hides entry 0, so only real actions
        // are offered.
        assertEquals("", ((TextView) menu.getView(1, null, listOf(activity))).getText().toString());
        assertEquals(View.GONE, menu.getDropDownView(0, null, listOf(activity)).getVisibility());
        // Cancelling the confirmation keeps all 27 rows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(27, count());

        pick(listOf(activity), 2, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The toast is the track title followed by " deleted".
        assertEquals(third.getTitle() + " deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(26, count());
        assertSame(fourth, trackAt(activity, 2));
    }

    @Test
    public void setRingtoneCopiesRegistersAndPointsTheRingtoneAndDeleteRemovesTheCopy() throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        Uri ringtone = null;
        // Setting two rows in turn makes row 1 the default ringtone while both copies stay on
        // disk.
        for (int row = 0; row < 2; row++) {
            pick(listOf(activity), row, 2);
            Track track = trackAt(activity, row);
            ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
            try (InputStream raw = activity.getResources().openRawResource(track.getRawId());
                 InputStream registered = resolver.openInputStream(ringtone);
                 Cursor media = resolver.query(ringtone, new String[]{MediaStore.MediaColumns.TITLE,
                         MediaStore.Audio.Media.IS_RINGTONE, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
                byte[] bytes = raw.readAllBytes();
                // The raw resource, the file on disk and the stream behind the registered URI must
                // hold the same bytes.
                assertArrayEquals(bytes, Files.readAllBytes(copyOf(row).toPath()));
                assertArrayEquals(bytes, registered.readAllBytes());
                assertTrue(media.moveToFirst());
                assertEquals(track.getTitle(), media.getString(0));
                // IS_RINGTONE is stored as 1, and the MIME type guessed from the .wav name must be
                // an audio type.
                assertEquals(1, media.getInt(1));
                assertTrue(media.getString(2).startsWith("audio/"));
            }
            assertEquals(track.getTitle() + " set as ringtone", ShadowToast.getTextOfLatestToast());
        }
        // Deleting row 1 removes its copy and its MediaStore row, so querying row 1's ringtone URI
        // returns no rows, while row 0's copy remains.
        pick(listOf(activity), 1, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(copyOf(1).exists());
        try (Cursor media = resolver.query(ringtone, null, null, null, null)) {
            assertEquals(0, media.getCount());
        }
        assertTrue(copyOf(0).exists());
        assertEquals(26, count());
    }

    @Test
    public void setRingtoneOpensTheGrantScreenWhereSettingsAreNotWritable() {
        // With the write-settings app op set to errored, canWrite reports false. setRingtone then
        // starts the grant screen and returns before copying anything.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        pick(listOf(activity), 0, 2);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(copyOf(0).exists());
    }

    @Test
    public void aCopyThatCannotBeDeletedKeepsTheRow() {
        // Making copyOf(2) a directory with a child keeps exists() true while File.delete fails,
        // so deleteCopy and removeTrack return false, and the test expects the row and the copy to
        // stay.
        assertTrue(new File(copyOf(2), "busy").mkdirs());
        pick(listOf(activity), 2, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(27, count());
        assertTrue(copyOf(2).exists());
    }
}
