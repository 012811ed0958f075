// Part of the replacement server (see ReplacementServer): the coupon service, the signed-in user's
// shops, the checking and spending of coupon codes and each shop's web pages (data:
// stubs/server/coupon.json).
package com.norrenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouponArea extends Area {
    private static final Pattern CODE = Pattern.compile(".*/public/shops/(\\d+)/coupons/([^/]+)/(validate|use)$");
    private static final Pattern PAGE = Pattern.compile(".*/shops/(\\d+)/(statistics|merchant)$");
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    /**
     * GET .../public/users/current/shops: the user's shops; GET .../public/shops/{id}/coupons/{code}/validate:
     * the unused coupon of that code; POST .../use: marks it used. The user is the bearer token's.
     * GET .../shops/{id}/statistics and .../merchant: the shop's web pages (see page).
     */
    @Override
    protected Answer answer(Request request) {
        Matcher page = PAGE.matcher(request.path);
        if (page.matches()) {
            return page(page.group(1), page.group(2));
        }
        Matcher code = CODE.matcher(request.path);
        if (!code.matches() && !request.path.endsWith("/public/users/current/shops")) {
            return null;
        }
        JsonElement shopIds = user(request);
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

    /**
     * statistics: the shop's coupons, each name with how many of its codes are used; merchant: the
     * shop's name, phone and address. An unknown shop: 404.
     */
    private Answer page(String shopId, String page) {
        for (JsonElement element : data.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (!shop.get("id").getAsString().equals(shopId)) {
                continue;
            }
            StringBuilder html = new StringBuilder("<html><body><h1>" + shop.get("name").getAsString() + "</h1>");
            if (page.equals("merchant")) {
                html.append("<p>电话：").append(shop.get("phone").getAsString()).append("</p><p>地址：")
                        .append(shop.get("address").getAsString()).append("</p>");
            } else {
                // per coupon name: {used, all}
                Map<String, int[]> counts = new LinkedHashMap<>();
                for (JsonElement each : data.getAsJsonArray("coupons")) {
                    JsonObject coupon = each.getAsJsonObject();
                    if (coupon.get("shop_id").getAsString().equals(shopId)) {
                        int[] count = counts.computeIfAbsent(coupon.get("name").getAsString(), name -> new int[2]);
                        count[0] += used.contains(shopId + "/" + coupon.get("code").getAsString()) ? 1 : 0;
                        count[1]++;
                    }
                }
                counts.forEach((name, count) -> html.append("<p>").append(name).append("：已使用 ")
                        .append(count[0]).append(" / ").append(count[1]).append("</p>"));
            }
            return html(html.append("</body></html>").toString());
        }
        return error(404, 404, "no such shop: " + shopId);
    }
}
