/*
 * Wraps a track group array without copying it, so later changes to the array show through get.
 */
package source;

import app.support.MediaTrack;

/** A fixed list of track groups. */
public class TrackList {
    public final int length;
    private final MediaTrack[] groups;

    public TrackList(MediaTrack[] groups) {
        this.groups = groups;
        length = groups.length;
    }

    public MediaTrack get(int index) {
        return groups[index];
    }
}
