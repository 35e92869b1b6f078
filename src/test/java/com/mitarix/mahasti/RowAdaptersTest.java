/*
 * Robolectric tests of AlbumAdapter and ArtistAdapter rows built straight from lists of models,
 * with no activity. texts joins a row's TextView texts with ";" so a single assertion covers
 * several fields.
 */
package com.mitarix.mahasti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitarix.mahasti.adapter.AlbumAdapter;
import com.mitarix.mahasti.adapter.ArtistAdapter;
import com.mitarix.mahasti.models.Album;
import com.mitarix.mahasti.models.Artist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

    Context context = RuntimeEnvironment.getApplication();

    static String texts(View row, int... ids) {
        String texts = "";
        // Example: a row showing Gol and Mahasti gives "Gol;Mahasti;".
        for (int id : ids) texts += ((TextView) row.findViewById(id)).getText() + ";";
        return texts;
    }

    @Test
    public void albumRowsShowTitleArtistAndArtOrIcAlbum() throws Exception {
        File art = new File(context.getFilesDir(), "art.png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            // Writes a real 3 by 2 PNG so the adapter has a decodable file at the album's art
            // path.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumAdapter adapter = new AlbumAdapter(context, R.layout.album_item_layout, new ArrayList<>(Arrays.asList(
                new Album("Gol", "Mahasti", art.getPath()), new Album("Shab", "Hayedeh", null))));
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, null);
        ImageView albumArt = row.findViewById(R.id.albumArt);
        assertEquals("Gol;Mahasti;", texts(row, R.id.title, R.id.artistName));
        // An intrinsic width of 3 shows that the drawable was decoded from the PNG written above.
        assertEquals(3, albumArt.getDrawable().getIntrinsicWidth());
        // Passing the first row back as convertView checks that the adapter reuses it rather than
        // inflating another.
        assertEquals(row, adapter.getView(1, row, null));
        assertEquals("Shab;Hayedeh;", texts(row, R.id.title, R.id.artistName));
        // With null art the reused row must switch to the ic_album resource instead of keeping the
        // previous image.
        assertEquals(R.drawable.ic_album, shadowOf(albumArt.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void artistRowsShowTheName() {
        ArtistAdapter adapter = new ArtistAdapter(context, R.layout.artist_item_layout,
                new ArrayList<>(Arrays.asList(new Artist("Mahasti"), new Artist("Hayedeh"))));
        // Each position is built with a null convertView, so every row is a freshly inflated view.
        assertEquals("Mahasti;", texts(adapter.getView(0, null, null), R.id.artistName));
        assertEquals("Hayedeh;", texts(adapter.getView(1, null, null), R.id.artistName));
    }
}
