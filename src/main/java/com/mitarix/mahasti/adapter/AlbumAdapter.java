/*
 * Binds each Album in the list to a row inflated from the given layout, filling the title, artist
 * name and album art. Rows the ListView hands back are reused instead of being inflated again.
 */
package com.mitarix.mahasti.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitarix.mahasti.R;
import com.mitarix.mahasti.models.Album;

import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter<Album> {

	private Context context;
	private int itemLayoutResource;

	public AlbumAdapter(Context context, int itemLayoutResource, ArrayList<Album> albums) {
		super(context, itemLayoutResource, albums);
		this.context = context;
		this.itemLayoutResource = itemLayoutResource;
	}

	public View getView(int i, View convertView, ViewGroup parent) {

		View view;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the list does not apply the root view's layout
			// parameters at this point.
			view = inflater.inflate(itemLayoutResource, null);
		} else {
			view = convertView;
		}
		Album album = getItem(i);
		TextView albumTitle = view.findViewById(R.id.title);
		albumTitle.setText(album.getTitle());

		TextView artistName = view.findViewById(R.id.artistName);
		artistName.setText(album.getArtist());

		ImageView albumArt = view.findViewById(R.id.albumArt);

		String uri = album.getAlbumArt();
		// Albums without an art path get the bundled placeholder. Setting the image in both
		// branches keeps a reused row from showing the previous album's art.
		if (uri != null)
			albumArt.setImageURI(Uri.parse(uri));
		else
			albumArt.setImageResource(R.drawable.ic_album);
		return view;

	}
}
