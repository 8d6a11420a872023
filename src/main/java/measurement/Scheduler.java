/*
 * Runs posted tasks one at a time on a single daemon thread. The thread factory records each
 * thread it makes in worker, and checkOnWorkerThread compares the current thread against it; until
 * the first task is posted, worker is null and the check fails on every thread.
 */
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The measurement worker: one thread that runs the posted work in order. */
public class Scheduler {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "measurement-worker");
        thread.setDaemon(true);
        worker = thread;
        return thread;
    });

    public void runOnWorker(Runnable task) {
        executor.execute(task);
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
