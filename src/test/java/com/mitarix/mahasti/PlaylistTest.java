/*
 * Robolectric tests of the playlist dialogs reached from the track list's row menu: creating,
 * checking, renaming and deleting playlists, and the track rows they store. Helpers drive the
 * dialogs through their fragment managers and then idle the main looper so that shows and
 * dismissals take effect. Results are read back from the select dialog's list and straight from
 * the database with a join. Menu picks reuse the TrackListTest helpers, where item 3 of a track
 * row opens the select dialog and items 1 and 2 of a playlist row rename and delete.
 */
package com.mitarix.mahasti;

import static com.mitarix.mahasti.TrackListTest.answer;
import static com.mitarix.mahasti.TrackListTest.listOf;
import static com.mitarix.mahasti.TrackListTest.pick;
import static com.mitarix.mahasti.TrackListTest.trackAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mitarix.mahasti.dals.DbHelper;
import com.mitarix.mahasti.models.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    /**
     * Initialized per test method, so each test starts from a fresh, fully set-up TrackActivity.
     */
    TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();

    static DialogFragment shown(FragmentManager fragmentManager) {
        // Idling runs pending fragment transactions; without it the fragment tagged "dialog" would
        // not be attached yet.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) fragmentManager.findFragmentByTag("dialog");
    }

    DialogFragment openSelect(int row) {
        // Item 3 of a track row's menu opens the select-playlist dialog for that row's track.
        pick(listOf(activity), row, 3);
        return shown(activity.getSupportFragmentManager());
    }

    static ListView playlistsOf(DialogFragment select) {
        return (ListView) select.getDialog().findViewById(R.id.list);
    }

    static void press(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Idling lets the click's dismissal and any refresh it triggers finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the name into the prompt that the select dialog shows, and presses OK. */
    static void prompt(DialogFragment select, String name) {
        // The prompt sits in the select dialog's child fragment manager, not the activity's.
        DialogFragment prompt = shown(select.getChildFragmentManager());
        ((EditText) prompt.getDialog().findViewById(R.id.input)).setText(name);
        press(prompt, DialogInterface.BUTTON_POSITIVE);
    }

    static void create(DialogFragment select, String name) {
        select.getDialog().findViewById(R.id.new_playlist).performClick();
        // new_playlist opens a prompt without arguments, so OK creates a playlist.
        prompt(select, name);
    }

    static String names(DialogFragment select) {
        String names = "";
        for (int i = 0; i < playlistsOf(select).getCount(); i++) {
            // Example: playlists Road then Night give "Road;Night;".
            names += ((Playlist) playlistsOf(select).getItemAtPosition(i)).getName() + ";";
        }
        return names;
    }

    /** Each stored track row as "playlist name/track title;", in the order stored. */
    String storedTracks() {
        String rows = "";
        // The LEFT JOIN keeps track rows whose playlist is gone; their name would show as "null",
        // so a leftover row makes the expected string fail to match.
        try (DbHelper dbHelper = new DbHelper(activity); Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT p.name, t.title FROM playlist_track t LEFT JOIN playlist p ON p.id = t.playlist_id ORDER BY t.id", null)) {
            while (cursor.moveToNext()) rows += cursor.getString(0) + "/" + cursor.getString(1) + ";";
        }
        return rows;
    }

    @Test
    public void checkedPlaylistsGetTheTrackAndDeletingTheTrackClearsThem() {
        String first = trackAt(activity, 0).getTitle();
        String second = trackAt(activity, 1).getTitle();
        // The new select dialog loads playlists from the database, so no check carries over from a
        // previous dialog.
        DialogFragment select = openSelect(0);
        create(select, "Road");
        create(select, "Night");
        assertEquals("Road;Night;", names(select));
        shadowOf(playlistsOf(select)).performItemClick(0);
        shadowOf(playlistsOf(select)).performItemClick(1);
        press(select, DialogInterface.BUTTON_POSITIVE);
        select = openSelect(1);
        shadowOf(playlistsOf(select)).performItemClick(0);
        press(select, DialogInterface.BUTTON_POSITIVE);
        // Two rows for the first track (one per checked playlist) then one for the second, in
        // insertion order.
        assertEquals("Road/" + first + ";Night/" + first + ";Road/" + second + ";", storedTracks());

        // Deleting track row 0 removes its rows by raw_id from both playlists and leaves the
        // second track's row.
        pick(listOf(activity), 0, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Road/" + second + ";", storedTracks());
    }

    /** Creates "Road" from track 1's select dialog, checks it and presses the button. */
    void checkNewRoadAndPress(int button) {
        DialogFragment select = openSelect(0);
        create(select, "Road");
        shadowOf(playlistsOf(select)).performItemClick(0);
        press(select, button);
    }

    @Test
    public void cancelOrNothingCheckedStoresNothing() {
        // Cancel still keeps the created Road playlist, but no track row is stored.
        checkNewRoadAndPress(DialogInterface.BUTTON_NEGATIVE);
        // A fresh dialog has nothing checked, so OK hands over an empty list and stores nothing.
        press(openSelect(0), DialogInterface.BUTTON_POSITIVE);
        assertEquals("", storedTracks());
    }

    @Test
    public void renameShowsAtOnceAndEmptyNamesSaveNothing() {
        DialogFragment select = openSelect(0);
        create(select, "Night");
        // An empty name saves nothing, so only Night is listed.
        create(select, "");
        // Item 1 of a playlist row opens the rename prompt, prefilled with the current name.
        pick(playlistsOf(select), 0, 1);
        DialogFragment prompt = shown(select.getChildFragmentManager());
        assertEquals("Night", ((EditText) prompt.getDialog().findViewById(R.id.input)).getText().toString());
        prompt(select, "Late");
        // The rename shows without reopening because the prompt refreshes its parent dialog.
        assertEquals("Late;", names(select));
        pick(playlistsOf(select), 0, 1);
        prompt(select, "");
        // Reopening reads the database, which proves the empty rename stored nothing.
        assertEquals("Late;", names(openSelect(0)));
    }

    @Test
    public void deleteAsksThenRemovesThePlaylistAndItsTracks() {
        checkNewRoadAndPress(DialogInterface.BUTTON_POSITIVE);
        DialogFragment select = openSelect(0);
        // Item 2 of a playlist row asks for confirmation before deleting.
        pick(playlistsOf(select), 0, 2);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Road;", names(select));
        pick(playlistsOf(select), 0, 2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Road deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("", names(select));
        // Removing the playlist also removes its track rows, so the join returns none.
        assertEquals("", storedTracks());
    }
}
