/*
 * Computes the next retry as now plus 60,000 ms, doubled per attempt beyond the first, with the
 * doubling stopped at six and the result capped at 3,600,000 ms; attempts 3 gives 240,000 ms.
 */
package measurement;

/** Backoff of an upload destination after failed uploads: one minute, doubling per attempt, at most an hour. */
public class Backoff {
    private final MeasurementEngine engine;
    public int attempts = 1;
    public long nextRetryTime;

    public Backoff(MeasurementEngine engine) {
        this.engine = engine;
        nextRetryTime = computeNextRetryTime();
    }

    public long computeNextRetryTime() {
        return engine.clock().currentTimeMillis() + Math.min(3_600_000L, 60_000L << Math.min(attempts - 1, 6));
    }
}
