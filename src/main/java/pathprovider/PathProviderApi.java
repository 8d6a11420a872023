/*
 * Lists the directory lookups the host can request; each returns a path string, or a list of paths
 * for external caches and storage directories.
 */
package pathprovider;

import java.util.List;

/** The directory lookups that the embedding host makes, one channel each. */
public interface PathProviderApi {
    String getTemporaryPath();

    String getApplicationSupportPath();

    String getApplicationDocumentsPath();

    String getApplicationCachePath();

    String getExternalStoragePath();

    List<String> getExternalCachePaths();

    /** directory names the kind, such as "music" or "pictures". */
    List<String> getExternalStoragePaths(String directory);
}
