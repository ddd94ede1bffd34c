// Replacement of the audio file host the app downloads session MP3s from (the code names a placeholder
// host; the real one can't be had). Part of stubs/, not app code. Serves the files of a folder:
// GET /<path> answers the file <folder>/<path>, 404 when there is none.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * start(folder) runs it on 127.0.0.1 and sets the system property "audio.host" to its base URL
 * (no trailing slash), which network.HyptalkNetworkManager.awsAPI reads. Start it before the app
 * reads that setting; a second start() keeps the running host (and its port) and only changes
 * the folder.
 */
public final class AudioFileHost {
    public static final String PROPERTY = "audio.host";

    private static HttpServer server;
    private static File root;

    private AudioFileHost() {
    }

    public static synchronized String start(File folder) throws IOException {
        root = folder.getCanonicalFile();
        root.mkdirs();
        if (server == null) {
            server = LocalServer.start("audio-host", AudioFileHost::handle);
        }
        String url = LocalServer.baseUrl(server);
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Puts a placeholder MP3 at a path of the host; urlOrPath is a path ("/Sleep_2/Sleep_Deeply.mp3")
     * or a full URL of the app (its path is used), as written, with spaces or '+' unencoded.
     */
    public static synchronized File putPlaceholderMp3(String urlOrPath) throws IOException {
        String path = urlOrPath;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        File file = fileFor(path);
        if (file == null) {
            throw new IOException("path outside the host's folder: " + urlOrPath);
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PlaceholderMp3.bytes());
        return file;
    }

    /** The file under the folder for a decoded request path, or null when it leaves the folder. */
    private static File fileFor(String path) throws IOException {
        if (root == null) {
            throw new IOException("AudioFileHost is not started");
        }
        File file = new File(root, path).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                LocalServer.send(exchange, 405, "text/plain", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            URI uri = exchange.getRequestURI();
            File file;
            synchronized (AudioFileHost.class) {
                file = fileFor(uri.getPath());
            }
            if (file == null || !file.isFile()) {
                LocalServer.send(exchange, 404, "text/plain", ("Not Found: " + uri.getPath()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length());
            try (InputStream in = Files.newInputStream(file.toPath()); OutputStream out = exchange.getResponseBody()) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
