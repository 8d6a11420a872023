/*
 * Tracks how many child renderers are still unprepared. Each child's trackGroups stays null until
 * that child is prepared, and the manager's own trackGroups holds the merged list.
 */
package renderer;

import source.TrackList;

/** Prepares several renderers and merges their track groups once all are ready. */
public class RendererManager {
    /** Told when loading should go on and when every renderer is prepared. */
    public interface Callback {
        void onContinueLoading(RendererManager manager);

        void onPrepared(RendererManager manager);
    }

    /** One child renderer; its track groups are set once it is prepared. */
    public static class Child {
        public TrackList trackGroups;

        public void assertPrepared() {
            if (trackGroups == null) {
                throw new IllegalStateException("Renderer not prepared");
            }
        }
    }

    public final Callback callback;
    public final Child[] renderers;
    public int pendingCount;
    public TrackList trackGroups;

    public RendererManager(Callback callback, Child... renderers) {
        this.callback = callback;
        this.renderers = renderers;
        // Starts at the number of children, so a manager with no children has nothing pending from
        // the outset.
        pendingCount = renderers.length;
    }
}
