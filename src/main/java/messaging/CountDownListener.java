/*
 * Lets a waiter block on a task: onComplete counts the latch down on every completion, whether the
 * task succeeded or failed.
 */
package messaging;

import java.util.concurrent.CountDownLatch;
import tasks.Task;
import tasks.TaskListener;

/** Counts the latch down when the task completes (kind 0, the only kind, whatever the outcome). */
public class CountDownListener implements TaskListener {
    private final CountDownLatch latch;

    public CountDownListener(int kind, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(Task task) {
        latch.countDown();
    }
}
