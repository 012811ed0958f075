// Part of the replacement server (see ReplacementServer): counts the app's statistic events
// (data: stubs/server/statistics.json lists the events it takes).
package com.norrenia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatisticsArea extends Area {
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    /** POST .../public/statistics/{event}: the event's count so far and the sender's IP. */
    @Override
    protected Answer answer(Request request) {
        int at = request.path.indexOf("/public/statistics/");
        if (at < 0 || !request.method.equals("POST")) {
            return null;
        }
        String event = request.path.substring(at + "/public/statistics/".length());
        for (JsonElement known : data.getAsJsonArray("events")) {
            if (known.getAsString().equals(event)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("event", event);
                answer.addProperty("count", counts.merge(event, 1, Integer::sum));
                answer.addProperty("ip", request.remoteAddress);
                return ok(answer);
            }
        }
        return error(404, 404, "unknown statistic " + event);
    }
}
