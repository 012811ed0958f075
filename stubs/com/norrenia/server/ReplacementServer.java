// Replacement for the app's backend, which can't be had: a small HTTP server on a free loopback
// port. Each JSON data file in stubs/server/ (on the class path as server/) is one area: its
// "area" field names the class in this package that answers that area's requests from the file's
// data. README "The replacement server" says how to add one.
package com.norrenia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class ReplacementServer {
    private static ReplacementServer running;

    private final HttpServer http;
    private final String url;
    private final List<Area> areas = new ArrayList<>();

    /** Starts the server, once: later calls give the running one. */
    public static synchronized ReplacementServer start() throws Exception {
        if (running == null) {
            running = new ReplacementServer();
        }
        return running;
    }

    /** The server's root URL, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String getUrl() {
        return url;
    }

    private ReplacementServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
        File[] files = new File(ReplacementServer.class.getResource("/server/").toURI()).listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
                Area area = (Area) Class.forName(getClass().getPackage().getName() + "." + data.get("area").getAsString())
                        .getDeclaredConstructor().newInstance();
                area.init(url, data);
                areas.add(area);
            }
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "replacement-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/img/")) {
            // every image the data names ({base}/img/...) is the one placeholder picture
            byte[] image = getClass().getResourceAsStream("/server/img.png").readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return;
        }
        Area.Answer answer = null;
        try {
            Area.Request request = new Area.Request(exchange);
            for (int i = 0; answer == null && i < areas.size(); i++) {
                answer = areas.get(i).answer(request);
            }
            if (answer == null) {
                answer = Area.error(404, 404, "no such endpoint: " + exchange.getRequestURI().getPath());
            }
        } catch (Exception e) {
            answer = Area.error(500, 500, e.toString());
        }
        byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
