/*
 * The two frame-taking modes stored under an analyzer's mode option.
 */
package base;

/** How an analyzer takes frames. */
public enum AnalyzerMode {
    DEFAULT, BLOCK_PRODUCER
}
