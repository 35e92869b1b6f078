/*
 * Shows the saved playlists in a checkable list and lets the user add playlists through a child
 * CustomPromptDialogFragment. Each tap toggles a playlist's checked flag in memory. OK gathers the
 * checked playlists and passes them with the Track to the hosting activity. The playlists list is
 * shared with the adapter and is refilled in place by refresh, which the prompt also calls after
 * it saves.
 */
package com.mitarix.mahasti.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.mitarix.mahasti.R;
import com.mitarix.mahasti.adapter.PlaylistAdapter;
import com.mitarix.mahasti.conf.constants;
import com.mitarix.mahasti.dals.PlaylistDal;
import com.mitarix.mahasti.interfaces.CustomSelectPlaylistDialogComunicator;
import com.mitarix.mahasti.models.Playlist;
import com.mitarix.mahasti.models.Track;

import java.util.ArrayList;

/**
 * Lists the saved playlists to check. OK hands the checked ones and the Track under
 * TRACK_INDEX_KEY to the activity's CustomSelectPlaylistDialogComunicator.
 */
public class CustomSelectPlaylistDialogFragment extends DialogFragment {

    /**
     * This one list object is handed to the adapter, so refresh clears and refills it rather than
     * replacing it.
     */
    private ArrayList<Playlist> playlists = new ArrayList<>();
    private PlaylistAdapter adapter;

    /**
     * The caller must set arguments holding a Track under TRACK_INDEX_KEY before showing the
     * dialog, because onCreateDialog reads getArguments() without a null check.
     */
    public static CustomSelectPlaylistDialogFragment newInstance() {
        return new CustomSelectPlaylistDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Track track = getArguments().getParcelable(constants.TRACK_INDEX_KEY);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_playlist_dialog_layout, null);
        ListView list = view.findViewById(R.id.list);
        // The adapter gets this fragment's child fragment manager, so the dialogs it opens have
        // this fragment as their parent, which CustomPromptDialogFragment casts to in order to
        // refresh.
        adapter = new PlaylistAdapter(getActivity(), R.layout.playlist_item_layout, playlists, getChildFragmentManager());
        list.setAdapter(adapter);
        // This must come after the adapter is assigned, because refresh calls
        // adapter.notifyDataSetChanged.
        refresh();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Playlist playlist = playlists.get(position);
                // The flag lives only on the loaded Playlist objects and is never stored. A
                // refresh loads new objects, so checks made before it are lost.
                playlist.setChecked(!playlist.getChecked());
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.new_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the prompt through the child fragment manager makes this fragment its
                // parent. No arguments are passed, so the prompt creates a new playlist.
                new CustomPromptDialogFragment().show(getChildFragmentManager(), "dialog");
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Keeps list order, so the playlists are handed over in creation order.
                        // The list may be empty when nothing is checked.
                        ArrayList<Playlist> checked = new ArrayList<>();
                        for (Playlist playlist : playlists) {
                            if (playlist.getChecked()) checked.add(playlist);
                        }
                        ((CustomSelectPlaylistDialogComunicator) getActivity()).addTrackToPlaylist(track, checked);
                    }
                })
                .setNegativeButton(R.string.cancel_label, null)
                .create();
    }

    /**
     * Reloads the saved playlists into the list.
     */
    void refresh() {
        PlaylistDal pDal = new PlaylistDal(getActivity());
        playlists.clear();
        playlists.addAll(pDal.getPlaylists());
        pDal.close();
        adapter.notifyDataSetChanged();
    }
}
