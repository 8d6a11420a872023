package tasks;

/** A background queue made by a messenger; channels given one handle their messages on it. */
public interface TaskQueue {
}
