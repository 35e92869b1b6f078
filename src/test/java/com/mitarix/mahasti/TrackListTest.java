package com.mitarix.mahasti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mitarix.mahasti.models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    static TrackActivity startTrackActivity() {
        return Robolectric.buildActivity(TrackActivity.class).setup().get();
    }

    static ListView listOf(TrackActivity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    static Track trackAt(TrackActivity activity, int position) {
        return (Track) listOf(activity).getAdapter().getItem(position);
    }

    @Test
    public void launcherButtonOpensTrackList() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SecondActivity.class.getName(), launch.getComponent().getClassName());
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, launch).setup().get();
        Button button = (Button) second.findViewById(R.id.tracks_button);
        assertEquals("Tracks", button.getText().toString());
        button.performClick();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), next.getComponent().getClassName());

        TrackActivity tracks = Robolectric.buildActivity(TrackActivity.class, next).setup().get();
        ListView list = listOf(tracks);
        assertEquals(27, list.getAdapter().getCount());
        assertEquals("فدات شم", trackAt(tracks, 0).getTitle());
        assertEquals(R.raw.sa1, trackAt(tracks, 0).getRawId());
        assertEquals("دلقک", trackAt(tracks, 26).getTitle());
        assertEquals(R.raw.sa27, trackAt(tracks, 26).getRawId());
        ActionBar actionBar = tracks.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void tappingRowsPlaysReplacesAndStops() {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ListView list = listOf(startTrackActivity());

        shadowOf(list).performItemClick(0);
        assertEquals(1, players.size());
        assertEquals(R.raw.sa1, shadowOf(players.get(0)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        shadowOf(list).performItemClick(4);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.raw.sa5, shadowOf(players.get(1)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());

        shadowOf(list).performItemClick(4);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertEquals(2, players.size());
    }

    @Test
    public void upAndBackOpenSecondActivity() {
        TrackActivity activity = startTrackActivity();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(SecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(SecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshUIDropsOnlyThatTrack() {
        TrackActivity activity = startTrackActivity();
        Track third = trackAt(activity, 2);
        Track fourth = trackAt(activity, 3);
        activity.refreshUI(third);
        assertEquals(26, listOf(activity).getAdapter().getCount());
        assertEquals(fourth, trackAt(activity, 2));
    }

    @Test
    public void bannerShowsOnLoadAndHidesAndRetriesOnFailure() {
        AdView adView = (AdView) startTrackActivity().findViewById(R.id.adView);
        assertEquals(1, adView.getLoadCount());
        adView.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, adView.getVisibility());
        adView.getAdListener().onAdFailedToLoad(new LoadAdError());
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(2, adView.getLoadCount());
    }
}
