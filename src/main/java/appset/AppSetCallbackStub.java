/*
 * Binder callback that completes a task with the string read from transaction code 1.
 */
package appset;

import android.os.Binder;
import android.os.Parcel;
import tasks.TaskCompletionSource;

/** Callback binder for an AppSet ID request: call 1 carries the AppSet ID, which completes the task. */
public class AppSetCallbackStub extends Binder {
    private final TaskCompletionSource<Object> task;

    @SuppressWarnings("unchecked")
    public AppSetCallbackStub(TaskCompletionSource<?> task) {
        // Unchecked cast, so any task type is accepted and completed with a String.
        this.task = (TaskCompletionSource<Object>) task;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            // False tells the binder framework that this code was not handled.
            return false;
        }
        task.setResult(data.readString());
        return true;
    }
}
