/*
 * Executor that runs each task synchronously, so exceptions reach the caller of execute.
 */
package executors;

import java.util.concurrent.Executor;

/** The fallback executor: runs each task at once on the calling thread. */
public class DefaultExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
