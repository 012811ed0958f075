// Part of the replacement server (see ReplacementServer): the coupon service, the signed-in user's
// shops and the checking and spending of coupon codes (data: stubs/server/coupon.json).
package com.norrenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouponArea extends Area {
    private static final Pattern CODE = Pattern.compile(".*/public/shops/(\\d+)/coupons/([^/]+)/(validate|use)$");
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    /**
     * GET .../public/users/current/shops: the user's shops; GET .../public/shops/{id}/coupons/{code}/validate:
     * the unused coupon of that code; POST .../use: marks it used. The user is the bearer token's.
     */
    @Override
    protected Answer answer(Request request) {
        Matcher code = CODE.matcher(request.path);
        if (!code.matches() && !request.path.endsWith("/public/users/current/shops")) {
            return null;
        }
        String authorization = request.headers.getFirst("Authorization");
        JsonElement shopIds = authorization == null ? null
                : data.getAsJsonObject("users").get(authorization.replaceFirst("^Bearer ", ""));
        if (shopIds == null) {
            return error(401, 401, "请先登录");
        }
        if (!code.matches()) {
            JsonArray shops = new JsonArray();
            for (JsonElement shop : data.getAsJsonArray("shops")) {
                if (shopIds.getAsJsonArray().contains(shop.getAsJsonObject().get("id"))) {
                    shops.add(shop);
                }
            }
            return ok(shops);
        }
        for (JsonElement element : data.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("shop_id").getAsString().equals(code.group(1)) && coupon.get("code").getAsString().equals(code.group(2))) {
                String key = code.group(1) + "/" + code.group(2);
                boolean wasUsed = code.group(3).equals("use") ? !used.add(key) : used.contains(key);
                return wasUsed ? error(400, 400, "该券已使用") : ok(coupon);
            }
        }
        return error(404, 404, "券码无效");
    }
}
