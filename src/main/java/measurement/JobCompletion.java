/*
 * Callback through which a finished job's parameters go back to the service.
 */
package measurement;

import android.app.job.JobParameters;

/** The job service side: told when a job it started is done. */
public interface JobCompletion {
    void finishJob(JobParameters params);
}
