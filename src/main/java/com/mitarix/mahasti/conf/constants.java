package com.mitarix.mahasti.conf;

/**
 * Keys of the arguments handed to the dialog fragments.
 */
public class constants {
    public static final String COMMON_KEY = "common_key";
    public static final String TRACK_INDEX_KEY = "track_index_key";
}
