/*
 * Owns one task and completes it; because complete acts only once, only the first setResult or
 * setException takes effect.
 */
package tasks;

/** Makes a task and completes it with a result or an exception. */
public class TaskCompletionSource<T> implements TaskSource<T> {
    private final Task task = new Task();

    @Override
    public Task getTask() {
        return task;
    }

    @Override
    public void setResult(T result) {
        task.complete(result, null);
    }

    @Override
    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
