/*
 * Shared flag constants; with no override, client_upload_queue reads true and
 * skip_ees_config_check reads false.
 */
package measurement;

/** The measurement feature flags. */
public final class Flags {
    private Flags() {}

    public static final ConfigFlag<Boolean> CLIENT_UPLOAD_QUEUE = new ConfigFlag<>("client_upload_queue", true);
    public static final ConfigFlag<Boolean> SKIP_EES_CONFIG_CHECK = new ConfigFlag<>("skip_ees_config_check", false);
}
