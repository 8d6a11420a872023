package views;

/** Callback tied to a view. */
public interface ViewCallback {
}
