// Stand-in for the music API server (outside, cannot be had here): serves GET i1/tracks/{id}/streams
// on this machine's loopback, whose http_mp3_128_url points at the file {id}.mp3 of the folder it is
// given (404 when there is none), and serves that file. Run by the tests and the start, not the app.
package musicapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern STREAMS = Pattern.compile("/i1/tracks/(\\d+)/streams");
    private static final Pattern FILE = Pattern.compile("/files/(\\d+)\\.mp3");
    private final HttpServer server;
    private final File folder;

    /**
     * Starts serving the folder on the port (0: any free one).
     */
    public ApiServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL of the API, ending with "/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher streams = STREAMS.matcher(path), file = FILE.matcher(path);
        byte[] body = null;
        if (streams.matches() && new File(folder, streams.group(1) + ".mp3").isFile()) {
            body = ("{\"http_mp3_128_url\":\"" + url() + "files/" + streams.group(1) + ".mp3\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (file.matches() && new File(folder, file.group(1) + ".mp3").isFile()) {
            body = Files.readAllBytes(new File(folder, file.group(1) + ".mp3").toPath());
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
