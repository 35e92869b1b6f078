/*
 * Builds an AlertDialog around an EditText and saves the typed name through PlaylistDal when OK is
 * pressed. Whether it renames or creates depends on whether a Playlist arrives in the arguments.
 * After a save it calls refresh on its parent fragment, so it must be shown through the child
 * fragment manager of a CustomSelectPlaylistDialogFragment.
 */
package com.mitarix.mahasti.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.mitarix.mahasti.R;
import com.mitarix.mahasti.conf.constants;
import com.mitarix.mahasti.dals.PlaylistDal;
import com.mitarix.mahasti.models.Playlist;

/**
 * Asks for a playlist name: renames the Playlist given under COMMON_KEY, or creates one when none
 * is given. An empty name saves nothing. Shown from the select-playlist dialog, whose list it
 * refreshes.
 */
public class CustomPromptDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments and arguments without a Playlist are treated the same way, as create
        // mode.
        final Playlist playlist = getArguments() == null ? null
                : getArguments().getParcelable(constants.COMMON_KEY);
        // The cast assumes that the root view of prompt_dialog_layout is the EditText itself.
        final EditText input = (EditText) LayoutInflater.from(getActivity()).inflate(R.layout.prompt_dialog_layout, null);
        if (playlist != null) input.setText(playlist.getName());
        return new AlertDialog.Builder(getActivity())
                .setView(input)
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Trimming makes a name of only spaces count as empty. The button still
                        // closes the dialog, but nothing is saved and the list is not refreshed.
                        String name = input.getText().toString().trim();
                        if (name.isEmpty()) return;
                        PlaylistDal pDal = new PlaylistDal(getActivity());
                        if (playlist == null) pDal.insertPlaylist(name);
                        else pDal.renamePlaylist(playlist.getId(), name);
                        pDal.close();
                        ((CustomSelectPlaylistDialogFragment) getParentFragment()).refresh();
                    }
                })
                .setNegativeButton(R.string.cancel_label, null)
                .create();
    }
}
