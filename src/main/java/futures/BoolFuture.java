/*
 * Wraps a Boolean callable in a FutureTask, so the callable runs on run() and get() blocks until
 * it has finished.
 */
package futures;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A yes/no outcome computed by a callable once the future runs. */
public class BoolFuture extends FutureTask<Boolean> {
    public BoolFuture(Callable<Boolean> callable) {
        super(callable);
    }
}
