/*
 * Receives the completed task, whose result or exception can then be read.
 */
package tasks;

/** Told when a task completes. */
public interface TaskListener {
    void onComplete(Task task);
}
