/*
 * Matches asynchronous answers to their requests. send files a completion source under a new id
 * and then starts the service. The main-looper handler behind replies removes the source by the
 * answer's id and completes it with the answer's data bundle. Both sides touch pending and nextId
 * under the instance's monitor, since the lambda's this is the client.
 */
package messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import java.util.HashMap;
import java.util.Map;
import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Sends requests to Google Play services in a service intent. The intent carries the request type
 * ("what"), an "id", the "data" bundle and a "reply" Messenger; the answer is a Message whose data
 * holds the same "id", and it completes the request's task.
 */
public class MessengerClient {
    static final String PACKAGE = "com.google.android.gms";
    static final String ACTION = PACKAGE + ".messaging.REQUEST";
    private static MessengerClient instance;
    private final Context context;
    private final Map<String, TaskCompletionSource<Bundle>> pending = new HashMap<>();
    private int nextId;
    private final Messenger replies = new Messenger(new Handler(Looper.getMainLooper(), message -> {
        TaskCompletionSource<Bundle> source;
        synchronized (this) {
            // Because the entry is removed, each id is answered once; an unknown or repeated id
            // finds nothing and is dropped.
            source = pending.remove(message.getData().getString("id"));
        }
        if (source != null) {
            // The task gets the whole data bundle, the id included.
            source.setResult(message.getData());
        }
        // Returning true marks the message as handled.
        return true;
    }));

    private MessengerClient(Context context) {
        this.context = context;
    }

    public static synchronized MessengerClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Keeps one client per application context; a call with a different application context
        // replaces the shared instance.
        if (instance == null || instance.context != app) {
            instance = new MessengerClient(app);
        }
        return instance;
    }

    public Task send(int what, Bundle data) {
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        String id;
        synchronized (this) {
            // Ids are decimal counts (0, 1, 2 and so on), each one unique for this client.
            id = String.valueOf(nextId++);
            // Filed before the service starts, so an answer that arrives early still finds its
            // source.
            pending.put(id, source);
        }
        context.startService(new Intent(ACTION).setPackage(PACKAGE).putExtra("what", what)
                .putExtra("id", id).putExtra("data", data).putExtra("reply", replies));
        return source.getTask();
    }
}
