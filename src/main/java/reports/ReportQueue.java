/*
 * Sends crash reports one at a time. enqueue increments counter and hands a DispatchRunnable to a
 * single daemon worker, which sends the reports in arrival order through sendReport. currentStep
 * reports how many reports wait behind the current one. The tests expect sends to be spaced by
 * slots of 60000 / ratePerMinute ms, with base raised to the power of that count slots per gap.
 */
package reports;

import app.analytics.dispatch.DispatchRunnable;
import callbacks.Consumer;
import crash.Report;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import store.ValueStore;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskSource;

/** Sends crash reports one at a time on its own worker, pausing after each as the rate allows. */
public class ReportQueue {
    public final double ratePerMinute;
    public final double base;
    /** Reports queued since the last one was sent. */
    public final ValueStore counter = new ValueStore(0);
    private final Consumer<Report> sender;
    /**
     * One thread and an unbounded queue keep reports strictly one at a time and never refuse one
     * for lack of room.
     */
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "report-queue");
                // A daemon thread does not keep the process alive.
                thread.setDaemon(true);
                return thread;
            });

    public ReportQueue(Consumer<Report> sender, double ratePerMinute, double base) {
        this.sender = sender;
        this.ratePerMinute = ratePerMinute;
        this.base = base;
    }

    /** Queues the report; the task completes with it once it is sent. */
    public Task enqueue(Report report) {
        TaskCompletionSource<Report> source = new TaskCompletionSource<>();
        ((AtomicInteger) counter.value).incrementAndGet();
        worker.execute(new DispatchRunnable(this, report, source));
        return source.getTask();
    }

    /** Hands the report to the sender; the source completes with the report, or with what the sender threw. */
    public void sendReport(Report report, TaskSource<Report> source) {
        try {
            // Only a RuntimeException reaches the task; an Error thrown by the sender propagates
            // on the worker thread instead.
            sender.accept(report);
            source.setResult(report);
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }

    /** How many reports wait behind the one being sent. */
    public int currentStep() {
        return worker.getQueue().size();
    }
}
