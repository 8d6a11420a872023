/*
 * Lists the URL operations the host can call; headers travel as string maps, and closeWebView
 * returns nothing.
 */
package urllauncher;

import java.util.Map;

/** The URL calls that the embedding host makes, one channel each. */
public interface UrlLauncherApi {
    Boolean canLaunchUrl(String url);

    Boolean launchUrl(String url, Map<String, String> headers);

    Boolean openUrlInApp(String url, Boolean allowCustomTab, Map<String, String> headers);

    Boolean supportsCustomTabs();

    void closeWebView();
}
