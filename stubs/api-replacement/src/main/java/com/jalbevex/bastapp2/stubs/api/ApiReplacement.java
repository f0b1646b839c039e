// Replacement of the soundboard backend for local runs and tests: serves the paths the app's API
// declares over HTTP on the loopback address, computed from the data it ships.
package com.jalbevex.bastapp2.stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ApiReplacement {

    private final HttpServer server;
    private final Catalog catalog;
    private final Gson gson = new Gson();

    private ApiReplacement(HttpServer server, Catalog catalog) {
        this.server = server;
        this.catalog = catalog;
    }

    /**
     * Starts serving on 127.0.0.1 at the given port, or on a free port when port is 0.
     */
    public static ApiReplacement start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiReplacement api = new ApiReplacement(server, Catalog.load("/api-data.json"));
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            boolean get = exchange.getRequestMethod().equals("GET");
            String base = baseUrl();
            if (path.equals("batchStats")) {
                if (!exchange.getRequestMethod().equals("POST")) {
                    error(exchange, 405, "Use POST");
                    return;
                }
                batchStats(exchange);
            } else if (!get) {
                error(exchange, 405, "Use GET");
            } else if (path.equals("home")) {
                json(exchange, 200, catalog.home(base));
            } else if (path.equals("search")) {
                json(exchange, 200, catalog.search(query.get("q"), base));
            } else if (path.equals("random")) {
                found(exchange, catalog.random(query.get("q"), base), "No such character");
            } else if (path.equals("characters")) {
                json(exchange, 200, catalog.characters(base));
            } else if (path.startsWith("characters/")) {
                found(exchange, catalog.character(path.substring("characters/".length()), base), "No such character");
            } else if (path.equals("categories")) {
                json(exchange, 200, catalog.categories("true".equals(query.get("includeCharacters")), base));
            } else if (path.endsWith(".png") && catalog.hasImage(path)) {
                send(exchange, 200, "image/png", Media.png(path));
            } else if (path.endsWith(".wav") && catalog.hasSoundFile(path)) {
                send(exchange, 200, "audio/wav", Media.wav(path));
            } else {
                error(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void batchStats(HttpExchange exchange) throws IOException {
        JsonElement body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            body = null;
        }
        if (body == null || !body.isJsonArray()) {
            error(exchange, 400, "Expected a JSON array of stats");
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("applied", catalog.applyStats(body.getAsJsonArray()));
        json(exchange, 200, result);
    }

    private void found(HttpExchange exchange, JsonObject body, String missing) throws IOException {
        if (body == null) {
            error(exchange, 404, missing);
        } else {
            json(exchange, 200, body);
        }
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        json(exchange, status, body);
    }

    private void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
