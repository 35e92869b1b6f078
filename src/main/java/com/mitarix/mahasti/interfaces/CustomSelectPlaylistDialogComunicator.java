package com.mitarix.mahasti.interfaces;

import com.mitarix.mahasti.models.Playlist;
import com.mitarix.mahasti.models.Track;

import java.util.ArrayList;

/**
 * Implemented by the activity that receives the select-playlist dialog's choice.
 */
public interface CustomSelectPlaylistDialogComunicator {
    void addTrackToPlaylist(Track track, ArrayList<Playlist> playlists);
}
