/*
 * Shows second_layout and wires tracks_button to start TrackActivity. ActionBarParentActivity
 * supplies the AppCompat base and its action bar.
 */
package com.mitarix.mahasti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: one button that opens the track list.
 */
public class SecondActivity extends ActionBarParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_layout);
        findViewById(R.id.tracks_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SecondActivity.this is needed because inside the anonymous listener plain this
                // is the listener, which is not a Context.
                startActivity(new Intent(SecondActivity.this, TrackActivity.class));
            }
        });
    }
}
