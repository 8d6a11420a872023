/*
 * Holds a crash report's id, fixed at construction.
 */
package crash;

/** A crash report. */
public class Report {
    public final String reportId;

    public Report(String reportId) {
        this.reportId = reportId;
    }
}
