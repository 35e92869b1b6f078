/*
 * Shows stored playlists as rows with a name, an optional check box and an optional action
 * spinner, and acts on the spinner's choices. getView tags each spinner with its row index and
 * registers this adapter as its listener. onItemSelected reads that index back to find the
 * playlist, then either opens a prompt dialog with it or asks to delete it through PlaylistDal.
 * After every choice, the spinner is reset to its hidden first entry.
 */
package com.mitarix.mahasti.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.mitarix.mahasti.conf.constants;
import com.mitarix.mahasti.dals.PlaylistDal;
import com.mitarix.mahasti.fragments.CustomPromptDialogFragment;
import com.mitarix.mahasti.models.Playlist;

import java.util.ArrayList;

public class PlaylistAdapter extends ArrayAdapter<Playlist>
        implements AdapterView.OnItemSelectedListener {
    /**
     * Same list passed to super. Removing from it and calling notifyDataSetChanged is what drops a
     * row on screen.
     */
    private ArrayList<Playlist> playlists;
    private Context context;
    private int itemLayoutResource;
    /**
     * Holds only the spinner of the most recently bound row; onItemSelected works from its parent
     * argument instead.
     */
    private Spinner spinner;
    Typeface myTypeface;
    TextView thank;
    private FragmentManager fragmentManager;
    public PlaylistAdapter(Context context, int itemLayoutResource, ArrayList<Playlist> playlists, FragmentManager fragmentManager) {
        super(context, itemLayoutResource, playlists);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.playlists = playlists;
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
        Playlist playList = getItem(i);
        TextView playlistName = view.findViewById(R.id.name);
        playlistName.setText(playList.getName());
        spinner = view.findViewById(R.id.menu_spinner);
        // Row layouts without a spinner or check box are allowed; those parts are simply skipped.
        if (spinner != null) {
            // The tag is the row position, read back in onItemSelected. It is set on every bind,
            // so a recycled row's spinner points at its new position.
            spinner.setTag(i);
            String[] menus = context.getResources().getStringArray(R.array.playlist_menu);
           DropdownMenuAdapter adapter = new  DropdownMenuAdapter(context,
                    android.R.layout.simple_list_item_1, menus);
            adapter.setDropDownViewResource(R.layout.dropdown_menu_item_layout);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(this);
        }
       final CheckBox cb = view.findViewById(R.id.cbox);
        if (cb != null) {
            // Set both ways because a recycled row's box may still hold the previous playlist's
            // state.
            if (playList.getChecked()) cb.setChecked(true);
            else cb.setChecked(false);
        }
        return view;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // parent is the spinner tagged in getView. Position 0 is the hidden entry, including the
        // automatic selection when the spinner is first laid out, and it matches no branch, so it
        // does nothing.
        final int index = (int) parent.getTag();
        // Entry 1 passes the Playlist as a Parcelable under COMMON_KEY to the prompt dialog.
        if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(constants.COMMON_KEY, playlists.get(index));
            CustomPromptDialogFragment customPromptDialogFragment = new CustomPromptDialogFragment();
            customPromptDialogFragment.setArguments(bundle);
            customPromptDialogFragment.show(this.fragmentManager, "dialog");
        } else if (position == 2) {
            //Delete playlist
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String confirmMsg = context.getResources().getString(R.string.confirm_delete_playlist_msg);
            builder.setMessage(confirmMsg);
            String okLabel = context.getResources().getString(R.string.ok_label);
            String cancelLabel = context.getResources().getString(R.string.cancel_label);
            builder.setPositiveButton(okLabel,
                    new DialogInterface.OnClickListener() {
                        // index was fixed when the menu was used, so the confirmation acts on the
                        // row chosen then.
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PlaylistDal pDal = new PlaylistDal(PlaylistAdapter.this.context);
                            Playlist playList = playlists.get(index);
                            // A zero result leaves the list and rows as they are; the DAL is
                            // closed in both cases.
                            long result = pDal.removePlayList(playList.getId());
                            if (result != 0) {
                                String msgStr = playList.getName() + " " + context.getResources().getString(R.string.file_deleted_result_msg);
                                // The toast duration is parsed from a string resource, so that
                                // resource must hold an integer or parseInt throws.
                                Toast toast = Toast.makeText(context, msgStr, Integer.parseInt(context.getResources().getString(R.string.toast_time_out)));
                                toast.show();
                                // This is the int overload, so it removes by position and not by
                                // object.
                                playlists.remove(index);
                                notifyDataSetChanged();
                            }
                            pDal.close();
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
        }
        // Returning to the hidden entry lets the same action be picked again, because choosing an
        // already selected item would not fire onItemSelected. The resulting position 0 call does
        // nothing.
        parent.setSelection(0);
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
