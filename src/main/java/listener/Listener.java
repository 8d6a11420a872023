package listener;

/** A registered listener. */
public interface Listener {
}
