// Part of the replacement server (see ReplacementServer): the welfare lotteries and their draws,
// newest first (data: stubs/server/lottery.json).
package com.norrenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LotteryArea extends Area {
    private static final Pattern DRAWS = Pattern.compile(".*/public/lotteries/(\\w+)/draws");

    /**
     * GET .../public/lotteries: each lottery's name and title; GET .../public/lotteries/{name}/draws
     * ?size=: its newest size draws ({"data": [...]}, each with the lottery's title as its name).
     */
    @Override
    protected Answer answer(Request request) {
        JsonArray lotteries = data.getAsJsonArray("lotteries");
        if (request.path.endsWith("/public/lotteries")) {
            JsonArray names = new JsonArray();
            for (JsonElement lottery : lotteries) {
                JsonObject name = lottery.getAsJsonObject().deepCopy();
                name.remove("draws");
                names.add(name);
            }
            return ok(names);
        }
        Matcher matcher = DRAWS.matcher(request.path);
        if (!matcher.matches()) {
            return null;
        }
        for (JsonElement element : lotteries) {
            JsonObject lottery = element.getAsJsonObject();
            if (lottery.get("name").getAsString().equals(matcher.group(1))) {
                JsonArray draws = lottery.getAsJsonArray("draws");
                JsonArray newest = new JsonArray();
                int size = Integer.parseInt(request.query.getOrDefault("size", "1"));
                for (int i = 0; i < Math.min(size, draws.size()); i++) {
                    JsonObject draw = draws.get(i).getAsJsonObject().deepCopy();
                    draw.add("name", lottery.get("title"));
                    newest.add(draw);
                }
                JsonObject answer = new JsonObject();
                answer.add("data", newest);
                return ok(answer);
            }
        }
        return error(404, 404, "没有这种彩票");
    }
}
