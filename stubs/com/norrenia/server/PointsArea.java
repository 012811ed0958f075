// Part of the replacement server (see ReplacementServer): the signed-in user's points records,
// newest first (data: stubs/server/points.json).
package com.norrenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PointsArea extends Area {

    /** GET .../public/integral/trade-records?page=&size=: one page of the records and their total. */
    @Override
    protected Answer answer(Request request) {
        if (!request.path.endsWith("/public/integral/trade-records")) {
            return null;
        }
        int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(request.query.getOrDefault("size", "20"));
        JsonArray records = data.getAsJsonArray("records");
        JsonArray pageRecords = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(page * size, records.size()); i++) {
            pageRecords.add(records.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", records.size());
        answer.add("data", pageRecords);
        return ok(answer);
    }
}
