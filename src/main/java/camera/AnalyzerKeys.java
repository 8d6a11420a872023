/*
 * A single shared key, matched by identity, so code must reuse this constant.
 */
package camera;

/** The option holding an analyzer's base.AnalyzerMode. */
public final class AnalyzerKeys {
    public static final Option OPTION_ANALYZER_MODE = new Option("analyzer.mode");

    private AnalyzerKeys() {}
}
