/*
 * Builds a Task through a TaskCompletionSource, setting the result before handing the task back;
 * the private constructor stops instantiation.
 */
package helpers;

import tasks.Task;
import tasks.TaskCompletionSource;

public final class TaskHelper {
    private TaskHelper() {}

    /** A task already completed with the result. */
    public static Task forResult(Object result) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
