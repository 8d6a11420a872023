/*
 * Holds an outcome that is set only once. complete stores the result and exception once, then runs
 * the queued listener calls. addListener queues its call while the task is incomplete and runs it
 * at once after completion.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The outcome of work that completes later; its listeners run on their executors once it has. */
public class Task {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task addListener(Executor executor, TaskListener listener) {
        final Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                pending.add(call);
                return this;
            }
        }
        // Run outside the lock, so no executor runs while the task's monitor is held.
        call.run();
        return this;
    }

    /** Completes the task once; a later call changes nothing and returns false. */
    boolean complete(Object result, Exception exception) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        // Iterated outside the lock: once complete is true, addListener never adds to pending, so
        // the list no longer changes.
        for (Runnable call : pending) {
            call.run();
        }
        pending.clear();
        return true;
    }
}
