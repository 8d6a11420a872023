/*
 * Sends a broadcast with extra options and can turn on sharing of the sender's identity with
 * receivers.
 */
package broadcast;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Broadcasts sent with BroadcastOptions (API 34 and above). */
public class BroadcastCompat {
    /** Lets the receivers see who sent the broadcast. */
    public static BroadcastOptions configure(BroadcastOptions options) {
        options.setShareIdentityEnabled(true);
        return options;
    }

    public static void sendBroadcast(Context context, Intent intent, Bundle options) {
        // The null receiver permission means receivers need no permission; the options bundle is
        // passed along unchanged.
        context.sendBroadcast(intent, null, options);
    }
}
