package com.mitarix.mahasti.models;

/**
 * An artist row: the artist's name.
 */
public class Artist {

    private String artist;

    public Artist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }
}
