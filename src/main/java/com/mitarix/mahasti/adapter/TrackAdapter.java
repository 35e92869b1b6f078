/*
 * Lists tracks with a title, artist, optional check box and optional action spinner, and carries
 * out the spinner's choices on the chosen track. getView tags each spinner with its row index and
 * registers this adapter as its listener. onItemSelected uses that tag to find the track, then
 * deletes it after confirmation via Ultils.removeTrack, sets it as ringtone via
 * Ultils.setRingtone, or opens CustomSelectPlaylistDialogFragment with it. Each choice ends by
 * resetting the spinner to its hidden first entry.
 */
package com.mitarix.mahasti.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.mitarix.mahasti.R;
import com.mitarix.mahasti.business.Ultils;
import com.mitarix.mahasti.conf.constants;
import com.mitarix.mahasti.fragments.CustomSelectPlaylistDialogFragment;
import com.mitarix.mahasti.models.Track;

import java.util.ArrayList;

public class TrackAdapter extends ArrayAdapter<Track> implements AdapterView.OnItemSelectedListener {
    /**
     * The list the base ArrayAdapter draws from. Removing from it and then calling
     * notifyDataSetChanged drops the row on screen.
     */
    private ArrayList<Track> tracks;
    private Context context;
    private int itemLayoutResource;
    /**
     * Holds the menu array loaded at the last bind; onItemSelected works from the position number
     * only.
     */
    String[] menus;
    Spinner spinner;
    Typeface myTypeface;
    TextView thank;

    /**
     * Lets the adapter show the playlist picker dialog on its own.
     */
    FragmentManager fragmentManager;

    public TrackAdapter(Context context, int itemLayoutResource, ArrayList<Track> tracks, FragmentManager fragmentManager) {
        super(context, itemLayoutResource, tracks);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.tracks = tracks;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(itemLayoutResource, null);
        } else {
            view = convertView;
        }
        Track track = getItem(i);
        TextView title = view.findViewById(R.id.title);
        title.setText(track.getTitle());
        TextView artist = view.findViewById(R.id.artist);
        artist.setText(track.getArtist());
        spinner = view.findViewById(R.id.menu_spinner);
        if (spinner != null) {
            // The row index is stored on the spinner so onItemSelected can find the track.
            spinner.setTag(i);
            // Entry order must match the position checks in onItemSelected: 1 deletes, 2 sets the
            // ringtone, 3 adds to a playlist, and 0 is the hidden placeholder.
            menus = context.getResources().getStringArray(R.array.track_menu);
            DropdownMenuAdapter adapter = new DropdownMenuAdapter(context,
                    android.R.layout.simple_list_item_1, menus);
            adapter.setDropDownViewResource(R.layout.dropdown_menu_item_layout);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(this);
        }
        final CheckBox cb = view.findViewById(R.id.cbox);
        if (cb != null) {
            // Set both ways because a recycled row's box may still hold the previous track's
            // state.
            if (track.getChecked()) cb.setChecked(true);
            else cb.setChecked(false);
        }
        return view;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // Position 0 matches no branch, so the spinner's first automatic selection and the reset
        // below do nothing.
        final int index = (int) parent.getTag();
        Log.i("POS", "" + index);
        if (position == 1) {
            //Delete file
            String confirmMsg = context.getResources().getString(R.string.confirm_delete_audio_msg);
            String okLabel = context.getResources().getString(R.string.ok_label);
            String cancelLabel = context.getResources().getString(R.string.cancel_label);
            // Read before the dialog opens and parsed when the toast is made, so it must hold an
            // integer.
            String toastTimeOut = context.getResources().getString(R.string.toast_time_out);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(confirmMsg);
            builder.setPositiveButton(okLabel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only a true result changes the list; on failure there is no toast
                            // and the row stays.
                            boolean result = Ultils.removeTrack(context, tracks.get(index));
                            if (result == true) {
                                // The title is read before the removal below, while index still
                                // points at the deleted track.
                                String msgStr = tracks.get(index).getTitle() + " " + context.getResources().getString(R.string.file_deleted_result_msg);
                                Toast toast = Toast.makeText(context, msgStr, Integer.parseInt(toastTimeOut));
                                toast.show();
                                // This is the int overload, so it removes by position.
                                tracks.remove(index);
                                notifyDataSetChanged();
                            }
                        }
                    });
            builder.setNegativeButton(cancelLabel,
                    new DialogInterface.OnClickListener() {
                        // Cancel only dismisses the dialog.
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (position == 2) {
            //setRing
            Ultils.setRingtone(index, tracks.get(index), context);
        } else if (position == 3) {
            //add to playlist
            CustomSelectPlaylistDialogFragment customSelectPlaylistDialogFragment = CustomSelectPlaylistDialogFragment.newInstance();
            Bundle bundle = new Bundle();
            // The Track object itself, not its index, is stored as a Parcelable under
            // TRACK_INDEX_KEY.
            bundle.putParcelable(constants.TRACK_INDEX_KEY, tracks.get(index));
            customSelectPlaylistDialogFragment.setArguments(bundle);
            // Shown through the fragment manager passed to the constructor.
            customSelectPlaylistDialogFragment.show(this.fragmentManager, "dialog");
        }
        // Resetting to the hidden entry lets the same action be chosen again, because reselecting
        // the current item would not fire onItemSelected.
        parent.setSelection(0);
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
