/*
 * Looks up the seek map that applies at a given playback time.
 */
package text;

import collect.SeekMap;

/** Supplies the seek map in effect at a time. */
public interface SeekMapSource {
    SeekMap getPeriodAt(long time);
}
