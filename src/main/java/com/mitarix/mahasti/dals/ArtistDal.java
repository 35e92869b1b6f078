package com.mitarix.mahasti.dals;

/**
 * TrackActivity declares a field of this type; nothing reads artists from the database yet.
 */
public class ArtistDal {
}
