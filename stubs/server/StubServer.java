/*
 * Stub server: stands in, on this machine, for the IP-check server and the sound and privacy-page
 * host that the app reaches through APIClient.IP_CHECK_URL, R.string.url_sound and R.string.ppg.
 *
 *   java stubs/server/StubServer.java [valid-address ...]
 *
 * Serves on 127.0.0.1:8085.
 *   GET /is_valid  {"is_valid": true} when the caller's address is one of the given addresses,
 *                  else {"is_valid": false}
 *   GET /<path>    the file stubs/server/files/<path> (the placeholder sounds, named as the
 *                  database's sound column, and privacy.html), or 404
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class StubServer {
    static final int PORT = 8085;

    public static void main(String[] args) throws IOException {
        List<String> validAddresses = Arrays.asList(args);
        Path root = findFiles();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/is_valid")) {
                String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
                boolean valid = validAddresses.contains(caller);
                send(exchange, 200, "application/json", ("{\"is_valid\": " + valid + "}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = root.resolve(path.substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = file.toString().endsWith(".html") ? "text/html; charset=utf-8" : "audio/wav";
            send(exchange, 200, type, Files.readAllBytes(file));
        });
        server.start();
        System.out.println("stub server on http://127.0.0.1:" + PORT + "/, valid addresses: " + validAddresses);
    }

    /** The files folder, from the project root or from stubs/server. */
    static Path findFiles() {
        for (Path dir : new Path[]{Paths.get("stubs/server/files"), Paths.get("files")}) {
            if (Files.isDirectory(dir)) {
                return dir.toAbsolutePath().normalize();
            }
        }
        throw new IllegalStateException("run from the project root: java stubs/server/StubServer.java");
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
