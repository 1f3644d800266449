package standin.host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the settings server: on a loopback port it answers GET /service/settings/v3/ with
 * the JSON file it is given, and keeps the query of each request it answered.
 */
public final class SettingsServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> queries = new ArrayList<>();

    private SettingsServer(File settingsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/service/settings/v3/", exchange -> {
            synchronized (queries) {
                queries.add(exchange.getRequestURI().getRawQuery());
            }
            byte[] body = Files.readAllBytes(settingsFile.toPath());
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static SettingsServer start(File settingsFile) throws IOException {
        return new SettingsServer(settingsFile);
    }

    /** The base url to give the host as its "host.settings.url" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> queries() {
        synchronized (queries) {
            return new ArrayList<>(queries);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
