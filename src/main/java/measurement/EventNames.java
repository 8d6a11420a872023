/*
 * Two parallel tables of 13 names: index i of INTERNAL_NAMES pairs with index i of PUBLIC_NAMES,
 * so "_s" is "session_start"; an entry must be added at the same index in both.
 */
package measurement;

/** Internal event names and, at the same index, their public names. */
public class EventNames {
    public static final String[] INTERNAL_NAMES = {"_s", "_e", "_f", "_v", "_vs", "_cmp", "_err", "_iap", "_ae", "_ui", "_au", "_ou", "_cd"};
    public static final String[] PUBLIC_NAMES = {"session_start", "user_engagement", "first_open", "first_visit",
        "screen_view", "campaign_details", "error", "in_app_purchase", "app_exception", "app_remove", "app_update",
        "os_update", "app_clear_data"};
}
