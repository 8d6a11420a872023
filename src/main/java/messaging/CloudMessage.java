/*
 * Wraps the intent of an arriving cloud message, neither copying nor reading it.
 */
package messaging;

import android.content.Intent;

/** A cloud message as it arrived, in its intent. */
public class CloudMessage {
    public final Intent intent;

    public CloudMessage(Intent intent) {
        this.intent = intent;
    }
}
