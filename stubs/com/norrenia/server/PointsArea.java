// Part of the replacement server (see ReplacementServer): the signed-in user's points records,
// newest first, kept per user (data: stubs/server/points.json).
package com.norrenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PointsArea extends Area {

    /**
     * GET .../public/integral/trade-records?page=&size=: one page of the bearer token's user's
     * records and their total.
     */
    @Override
    protected Answer answer(Request request) {
        if (!request.path.endsWith("/public/integral/trade-records")) {
            return null;
        }
        JsonElement user = user(request);
        if (user == null) {
            return error(401, 401, "请先登录");
        }
        int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(request.query.getOrDefault("size", "20"));
        JsonArray records = user.getAsJsonArray();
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
