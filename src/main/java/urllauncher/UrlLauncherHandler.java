/*
 * Dispatches a decoded call to the UrlLauncherApi method at the handler's index, following
 * declaration order.
 */
package urllauncher;

import channels.ApiHandler;

import java.util.List;
import java.util.Map;

/** Serves one UrlLauncherApi channel; index picks the method. */
public class UrlLauncherHandler extends ApiHandler<UrlLauncherApi> {
    public UrlLauncherHandler(UrlLauncherApi api, int index) {
        super(api, index);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object call(List<Object> args) {
        // args is read only inside the cases that need it, so indexes 3 and 4 accept an empty
        // list.
        switch (index) {
            case 0: return api.canLaunchUrl((String) args.get(0));
            case 1: return api.launchUrl((String) args.get(0), (Map<String, String>) args.get(1));
            case 2: return api.openUrlInApp((String) args.get(0), (Boolean) args.get(1), (Map<String, String>) args.get(2));
            case 3: return api.supportsCustomTabs();
            // closeWebView returns nothing, so the reply carries null.
            case 4: api.closeWebView(); return null;
            default: throw unknownIndex();
        }
    }
}
