/*
 * Exposes a task together with the two ways to complete it.
 */
package tasks;

/** The completer of a task. */
public interface TaskSource<T> {
    Task getTask();

    void setResult(T result);

    void setException(Exception exception);
}
