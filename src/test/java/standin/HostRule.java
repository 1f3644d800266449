/*
 * A JUnit rule that does nothing before a test; a test calls start, usually in setUp. start writes
 * the settings JSON to a temporary file and serves it with SettingsServer. It then sets the
 * server's base URL and the device id as system properties before StandInHost.start, so they are
 * in place when the host starts. after closes the server if one was started, clears both
 * properties and deletes the folder.
 */
package standin;

import android.app.Application;
import android.net.Uri;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.host.SettingsServer;
import standin.host.StandInHost;

/** Starts the stand-in host with the given device id and a settings server answering the given JSON. */
public class HostRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    public SettingsServer server;
    public StandInHost host;
    public Application app;

    public StandInHost start(String settingsJson, String did) throws IOException {
        folder.create();
        File file = folder.newFile();
        Files.write(file.toPath(), settingsJson.getBytes(StandardCharsets.UTF_8));
        server = SettingsServer.start(file);
        System.setProperty("host.settings.url", server.baseUrl());
        System.setProperty("host.did", did);
        app = RuntimeEnvironment.getApplication();
        host = StandInHost.start(app);
        return host;
    }

    /** The queries the settings server answered, as parsed urls. */
    public Uri query(int index) {
        List<String> queries = server.queries();
        // The prefix turns a raw query string into a parsable URL, so tests can read parameters
        // with getQueryParameter.
        return Uri.parse("http://settings/?" + queries.get(index));
    }

    @Override
    protected void after() {
        if (server != null) {
            server.close();
        }
        System.clearProperty("host.settings.url");
        System.clearProperty("host.did");
        folder.delete();
    }
}
