// Part of the replacement server (see ReplacementServer): the base of each area's handler.
package com.norrenia.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class Area {
    private static final Gson gson = new Gson();

    /** The server's root URL; data strings may write it as {base}. */
    protected String base;
    /** This area's data file. */
    protected JsonObject data;

    void init(String base, JsonObject data) {
        this.base = base;
        this.data = data;
    }

    /**
     * The answer to a request of this area, or null when the request is not this area's. An
     * area matches the end of the path, so that it answers under every base URL the settings give.
     */
    protected abstract Answer answer(Request request) throws Exception;

    protected static Answer ok(Object body) {
        return new Answer(200, gson.toJson(body));
    }

    /** A web page. */
    protected static Answer html(String page) {
        return new Answer(200, page, "text/html;charset=UTF-8");
    }

    /** An error answer: {"code": code, "message": message}. */
    protected static Answer error(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new Answer(status, body.toString());
    }

    /**
     * The "users" entry of the data for the token the request sends (Authorization: Bearer
     * <token>); null when it sends none or one the data doesn't hold.
     */
    protected JsonElement user(Request request) {
        String authorization = request.headers.getFirst("Authorization");
        return authorization == null ? null : data.getAsJsonObject("users").get(authorization.replaceFirst("^Bearer ", ""));
    }

    /** A copy of the data element with {base} replaced by the server's URL. */
    protected JsonObject withBase(JsonObject element) {
        return JsonParser.parseString(element.toString().replace("{base}", base)).getAsJsonObject();
    }

    public static class Answer {
        final int status;
        final String body;
        final String contentType;

        Answer(int status, String body) {
            this(status, body, "application/json;charset=UTF-8");
        }

        Answer(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Headers headers;
        public final String body;
        public final String remoteAddress;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                }
            }
            headers = exchange.getRequestHeaders();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        /** The body as a JSON object ({} when empty). */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }
}
