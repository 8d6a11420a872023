package example;

import app.support.InteropHelpers;
import camera.ImageConfig;
import camera.ImmutableConfig;
import camera.MutableConfig;
import camera.Option;
import camera.OptionPriority;
import channels.MessageCodec;
import messaging.BinaryMessenger;
import pathprovider.PathProviderApi;
import tasks.TaskQueue;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Drives a few InteropHelpers jobs on given input and prints what comes back. */
public final class Example {
    /** Plays the embedding host: keeps the handlers that the library registers and runs them at once. */
    static final class Host implements BinaryMessenger {
        /**
         * Sorted by channel name; a null handler removes its channel, so size counts the channels
         * that still have a handler.
         */
        final Map<String, BinaryMessageHandler> handlers = new TreeMap<>();
        /**
         * Counts createTaskQueue calls; main prints it after set-up.
         */
        int queues;

        @Override
        public TaskQueue createTaskQueue() {
            queues++;
            // An empty marker queue; setMessageHandler ignores the queue and send runs handlers at
            // once.
            return new TaskQueue() {};
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            // Runs the handler on the calling thread, so the reply callback fires before send
            // returns; a handler must already be registered under the channel.
            handlers.get(channel).onMessage(message, callback);
        }
    }

    /** Directories under the machine's temporary folder. */
    static final class Paths implements PathProviderApi {
        /**
         * Read once per Paths; with a root of /tmp, for example, the cache path is /tmp/cache.
         */
        final String root = System.getProperty("java.io.tmpdir");

        public String getTemporaryPath() { return root; }
        public String getApplicationSupportPath() { return root + "/files"; }
        public String getApplicationDocumentsPath() { return root + "/documents"; }
        public String getApplicationCachePath() { return root + "/cache"; }
        public String getExternalStoragePath() { return root + "/external"; }
        public List<String> getExternalCachePaths() { return List.of(root + "/external/cache"); }
        /**
         * The directory argument becomes the last path part, so "music" gives root +
         * "/external/music".
         */
        public List<String> getExternalStoragePaths(String directory) { return List.of(root + "/external/" + directory); }
    }

    public static void main(String[] args) {
        System.out.println("Name lookups:");
        for (int code = 1; code <= 5; code++) {
            System.out.println("  " + code + ": anchor " + InteropHelpers.getAnchorName(code) + ", capture state "
                    + InteropHelpers.getCaptureStateName(code) + ", image format " + InteropHelpers.getImageFormatName(code)
                    + ", flash state " + InteropHelpers.getAeStateName(code));
        }

        // base stores rotation 0 and burst count 3 as OPTIONAL, and top stores rotation 90 as
        // REQUIRED, so the printout shows which value and priority the merge keeps.
        MutableConfig base = MutableConfig.create();
        base.insertOption(ImageConfig.OPTION_TARGET_ROTATION, OptionPriority.OPTIONAL, 0);
        base.insertOption(ImageConfig.OPTION_BURST_COUNT, OptionPriority.OPTIONAL, 3);
        MutableConfig top = MutableConfig.create();
        top.insertOption(ImageConfig.OPTION_TARGET_ROTATION, OptionPriority.REQUIRED, 90);
        ImmutableConfig merged = InteropHelpers.mergeConfigs(top, base);
        System.out.println("Config merge (rotation 90 over rotation 0, burst count 3):");
        for (Option option : merged.listOptions()) {
            System.out.println("  " + option + " = " + merged.getOption(option) + " (" + merged.getOptionPriority(option) + ")");
        }

        Host host = new Host();
        InteropHelpers.setUpPathProviderApi(host, new Paths());
        System.out.println("Path provider set-up: " + host.handlers.size() + " channels, " + host.queues + " task queues");
        MessageCodec codec = new MessageCodec();
        for (String method : new String[] {"getTemporaryPath", "getExternalStoragePaths"}) {
            // Channel name is the fixed prefix plus the method name; send finds the handler only
            // under that exact string.
            String channel = "dev.flutter.pigeon.path_provider_android.PathProviderApi." + method;
            // Each call is encoded as the one-item list ["music"], and its reply is decoded inside
            // the callback before the next method is sent.
            host.send(channel, codec.encodeMessage(List.of("music")),
                    reply -> System.out.println("  " + method + " replied " + codec.decodeMessage(reply)));
        }
        InteropHelpers.setUpPathProviderApi(host, null);
        System.out.println("After set-up with no api: " + host.handlers.size() + " channels");
    }
}
