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

    public static void prepare() throws IOException {
        ReplacementServer.start(8370);
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.landanor.RitchieBros-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        Files.writeString(prefs.resolve("com.landanor.RitchieBros_preferences.xml"),
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?><map><string name=\"AppEnvironment\">local</string></map>");
    }
}
