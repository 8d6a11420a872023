/*
 * Holds one immutable span of playback, from startTime to endTime, together with the seek map that
 * applies within it.
 */
package playback;

import collect.SeekMap;

/** A span of playback time and its content; an end of -9223372036854775807L is open. */
public class PlaybackPeriod {
    public final long startTime;
    public final long endTime;
    public final SeekMap content;

    public PlaybackPeriod(long startTime, long endTime, SeekMap content) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
    }
}
