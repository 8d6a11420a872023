/*
 * Keeps playback periods ordered by start time, with lookups of switch times and removal of
 * periods that begin before a given time.
 */
package timeline;

import playback.PlaybackPeriod;
import text.SeekMapSource;

/** A timeline of playback periods sorted by start. */
public interface PeriodTimeline extends SeekMapSource {
    boolean addPeriod(PlaybackPeriod period, long time);

    void removePeriodsBefore(long time);

    long getSwitchTime(long time);

    long getNextSwitchTime(long time);

    void clear();
}
