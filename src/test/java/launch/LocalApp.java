package launch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/**
 * Points the app at this machine the way its users' setting does: the replacement server on port 8370 and the default
 * preference AppEnvironment=local, written before the (lazily created) Application reads it. Tests and the launcher
 * run with {@code @LazyApplication(LazyApplication.LazyLoad.ON)} and call {@link #prepare()} in {@code @Before}.
 */
public final class LocalApp {

    private LocalApp() {
    }

    /** As {@link #prepare()}, with the server of this test class (its own JVM) serving the project's data so changed. */
    public static void prepare(java.util.function.Consumer<com.google.gson.JsonObject> change) throws IOException {
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        change.accept(data);
        System.setProperty("replacement.data", Files.writeString(Files.createTempFile("data", ".json"), data.toString()).toString());
        prepare();
    }

    public static void prepare() throws IOException {
        ReplacementServer.start(8370);
        // Statics outlive a test (one class loader for all tests); each test's app starts as in a new process: on a fresh
        // default EventBus, instead of finding the last test's still-resumed activity registered on it.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // and on a fresh local broadcast manager, which the last test's fragments no longer listen to.
            java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            // Likewise the tabs set up once per process (MainActivity ends the process when it is destroyed).
            java.lang.reflect.Field tabs = com.landanor.RitchieBros.plugins.RBNavigationPlugin.class.getDeclaredField("initializedTabs");
            tabs.setAccessible(true);
            ((java.util.Set<?>) tabs.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.landanor.RitchieBros-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        Files.writeString(prefs.resolve("com.landanor.RitchieBros_preferences.xml"),
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?><map><string name=\"AppEnvironment\">local</string></map>");
    }
}
