/*
 * Stand-in for the developer's catalog server, which can't be had here. On this machine's loopback
 * it serves the catalog files kept beside it (<appId>.json, blank.json as an empty body) at
 * /splash_27/<appId>, answers 404 for an id that has none, and takes the app's startup POST at
 * /startup, keeping each body it gets.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CatalogServer {
    /** The folder of catalog files, beside this file. */
    public static final Path CATALOGS = Paths.get("stubs/server/catalog");

    private final HttpServer server;
    /** The bodies of the startup POSTs received. */
    public final List<String> startups = new CopyOnWriteArrayList<>();
    /** How many catalog requests were received. */
    public final AtomicInteger catalogRequests = new AtomicInteger();

    /** Starts the server on a free loopback port. */
    public CatalogServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/splash_27/", exchange -> {
            catalogRequests.incrementAndGet();
            Path file = CATALOGS.resolve(exchange.getRequestURI().getPath().substring("/splash_27/".length()) + ".json");
            if (Files.isRegularFile(file)) {
                answer(exchange, 200, Files.readAllBytes(file));
            } else {
                answer(exchange, 404, "no such catalog".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/startup", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, new byte[0]);
                return;
            }
            startups.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    /** The base URL to set as AppConfig.baseUrl. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
