/*
 * Fills one row per Artist from the given layout, showing only the artist name. A recycled row
 * from the list is reused instead of inflating a new one.
 */
package com.mitarix.mahasti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mitarix.mahasti.R;
import com.mitarix.mahasti.models.Artist;

import java.util.ArrayList;

public class ArtistAdapter extends ArrayAdapter<Artist>{

	private Context context;
	private int itemLayoutResource;
	
	public ArtistAdapter(Context context, int itemLayoutResource, ArrayList<Artist> artists) {

		super(context, itemLayoutResource, artists);
		this.context = context;
		this.itemLayoutResource = itemLayoutResource;
	}
	/**
	 * i indexes the adapter's list; v is a recycled row, or null when a new one must be inflated.
	 */
	public View getView(int i, View v, ViewGroup parent) {
		 
		View view;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(itemLayoutResource, null);
 
        } else {
            view = v;
        }
 
        Artist artist = getItem(i);
        TextView artistName=view.findViewById(R.id.artistName);
        // Only the name view is set, so any other view in the row layout keeps the layout's own
        // content.
        artistName.setText(artist.getArtist());
        
        return view;
    }
}
