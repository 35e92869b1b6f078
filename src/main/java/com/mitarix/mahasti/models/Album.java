package com.mitarix.mahasti.models;

/**
 * An album row: title, artist and the album art as a URI string (null when it has none).
 */
public class Album {

    private String title;
    private String artist;
    private String albumArt;

    public Album(String title, String artist, String albumArt) {
        this.title = title;
        this.artist = artist;
        this.albumArt = albumArt;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbumArt() {
        return albumArt;
    }
}
