package com.mitarix.mahasti;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity with the theme's action bar.
 */
public class ActionBarParentActivity extends AppCompatActivity {
}
