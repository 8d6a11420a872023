/*
 * Keeps the JobCompletion callback, fixed at construction, that receives the finished job's
 * parameters.
 */
package jobs;

import measurement.JobCompletion;

/** Runs the upload job of a job service and tells the service, its callback, when it is done. */
public class JobRunner {
    public final JobCompletion callback;

    public JobRunner(JobCompletion callback) {
        this.callback = callback;
    }
}
