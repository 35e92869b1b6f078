/*
 * Shows a fixed set of bundled audio tracks in a ListView, with a banner ad, and lets a track be
 * written into stored playlists. onCreate sets the layout, asks for storage permissions, starts
 * the banner, builds one Track per raw resource and hands the list and ListView to
 * Ultils.sendTrackToPlayer. The tracks list is shared state: onCreate fills it, and refreshUI
 * drops an entry and redraws the ListView. addTrackToPlaylist stores a track through TrackDal, and
 * both the up arrow and back lead to SecondActivity.
 */
package com.mitarix.mahasti;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mitarix.mahasti.business.Ultils;
import com.mitarix.mahasti.dals.ArtistDal;
import com.mitarix.mahasti.dals.TrackDal;
import com.mitarix.mahasti.interfaces.CustomSelectPlaylistDialogComunicator;
import com.mitarix.mahasti.models.Playlist;
import com.mitarix.mahasti.models.Track;

import java.util.ArrayList;

public class TrackActivity extends ActionBarParentActivity implements CustomSelectPlaylistDialogComunicator {

    /**
     * Filled once in onCreate, in the order sa1 to sa27; refreshUI is the only place in this class
     * that removes from it.
     */
    ArrayList<Track> tracks = new ArrayList<>();
    ArtistDal artistDal;
    TrackDal trackDal;
    ListView list;

    /**
     * Removes the first element equal to trackRemoved by Track.equals; if nothing matches, the
     * list is unchanged but the rows are still redrawn. invalidateViews only redraws from the
     * adapter the ListView already holds, so that adapter must read this same list for the removal
     * to show.
     */
    public void refreshUI(Track trackRemoved) {
        this.tracks.remove(trackRemoved);
        list.invalidateViews();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    /**
     * Activity Lifecycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before LoadBanner and the list lookup, because both find their views in this
        // layout.
        setContentView(R.layout.listview_container_layout);
        // Runtime permission requests exist only from API 23. The call returns at once with
        // request code 1 and the answer arrives later, so the rest of onCreate does not wait for
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        // The up arrow enabled here is handled by onOptionsItemSelected below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LoadBanner();
        trackDal = new TrackDal(this);
        list = findViewById(R.id.list);
        // Each entry pairs a raw audio resource with its display title. mTrack is reassigned to a
        // new Track before every set of setters, so each list element is a separate object;
        // reusing one object would add the same track repeatedly, carrying the last values set.
        Track mTrack = new Track();
        mTrack.setRawId(R.raw.sa1);
        mTrack.setTitle("فدات شم");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa2);
        mTrack.setTitle("عزیزم");

        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa3);
        mTrack.setTitle("زندگی");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa4);
        mTrack.setTitle("میخونه بی شرابه");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa5);
        mTrack.setTitle("بيا بنويسيم");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa6);
        mTrack.setTitle("شايد");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa7);
        mTrack.setTitle("دل کوچولو");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa8);
        mTrack.setTitle("طعنه");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa9);
        mTrack.setTitle("وقتی رفتم");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa10);
        mTrack.setTitle("حرفای قشنگ");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa11);
        mTrack.setTitle("بارون احساس");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa12);
        mTrack.setTitle("دریا");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa13);
        mTrack.setTitle("جدایی");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa14);
        mTrack.setTitle("مادر");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa15);
        mTrack.setTitle("دلم تنگه");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa16);
        mTrack.setTitle("مسافر");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa17);
        mTrack.setTitle("موج");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa18);
        mTrack.setTitle("دوست من");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa19);
        mTrack.setTitle("ساقي ببين");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa20);
        mTrack.setTitle("حقيقت");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa21);
        mTrack.setTitle("از خدا خواسته");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa22);
        mTrack.setTitle("بنفشه");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa23);
        mTrack.setTitle("نرو و نرو");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa24);
        mTrack.setTitle("طاقت");
        tracks.add(mTrack);


        mTrack = new Track();
        mTrack.setRawId(R.raw.sa25);
        mTrack.setTitle("کمی با من مدارا کن");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa26);
        mTrack.setTitle("آخرین طبیب");
        tracks.add(mTrack);
        mTrack = new Track();
        mTrack.setRawId(R.raw.sa27);
        mTrack.setTitle("دلقک");
        tracks.add(mTrack);
        // Called last, so it receives all 27 tracks and the ListView found above.
        Ultils.sendTrackToPlayer(this, tracks, list, getSupportFragmentManager());
    }

    //start_banner_ad_section
    private AdView mAdView;

    private FrameLayout adContainerView;

    /**
     * Load Banner
     */
    private void LoadBanner() {
        // adView lives in the content layout, so setContentView must already have run.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // loadAd returns before the outcome is known, and the outcome is reported through
        // callbacks, so attaching the listener right after the request still catches this load.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility( View.VISIBLE);
                Log.d("----Admob","TrackActivity Banner loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility( View.GONE);
                // The banner is hidden so it takes no space, and then the same request is sent
                // again. Each failure leads to another attempt through this same callback.
                mAdView.loadAd(adRequest);
                Log.d("----Admob","TrackActivity Banner Failed to load");
            }

        });
    }

    /**
     * Opens one connection, inserts the track once for each playlist id in list order, then closes
     * the connection. With an empty list, the connection is only opened and closed.
     */
    @Override
    public void addTrackToPlaylist(Track track, ArrayList<Playlist> playlists) {
        TrackDal pDal = new TrackDal(this);
        pDal.getConnect();
        for (int i = 0; i < playlists.size(); i++) {
            pDal.insertTrack(track, playlists.get(i).getId());
        }
        pDal.close();
    }

    /**
     * Every menu item, including the up arrow, is treated as back and reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Starts SecondActivity instead of the default back handling. super is not called, so this
        // method does not finish the current activity.
        startActivity(new Intent(this, SecondActivity.class));
    }

}
