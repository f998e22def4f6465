/*
 * Stand-in for the app-list server that the home and exit screens read: serves the files of a
 * folder (the app lists as JSON, their icons, the privacy page) and answers first-run reports.
 * It listens on this machine only, on the port it is given (0 picks a free one).
 */
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {
    private final HttpServer server;

    private AppListServer(HttpServer server) {
        this.server = server;
    }

    public static AppListServer start(int port, final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(root, path).getCanonicalFile();
                if (path.equals("/firstrun")) {
                    send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                } else if (file.isFile() && file.getPath().startsWith(root.getCanonicalPath())) {
                    send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return new AppListServer(server);
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        return "text/html";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves stubs/applist/www on the port given as the first argument. */
    public static void main(String[] args) throws IOException {
        AppListServer server = start(Integer.parseInt(args[0]), new File("stubs/applist/www"));
        System.out.println("app-list server on http://localhost:" + server.getPort());
    }
}
