// Part of the replacement server (see ReplacementServer): public settings and skins
// (data: stubs/server/settings.json).
package com.norrenia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SettingsArea extends Area {

    @Override
    protected Answer answer(Request request) {
        if (request.path.endsWith("/public/settings")) {
            // the path before /public/settings names the site: "" is the app's own
            String site = request.path.substring(0, request.path.length() - "/public/settings".length());
            JsonObject sites = data.getAsJsonObject("sites");
            return sites.has(site) ? ok(withBase(sites.getAsJsonObject(site))) : error(404, 404, "no site " + site);
        }
        if (request.path.endsWith("/public/skin")) {
            return skin(request);
        }
        return null;
    }

    /** The skin of the platform and type that starts at the highest version up to the app's. */
    private Answer skin(Request request) {
        String version = request.query.getOrDefault("version", "0");
        JsonObject found = null;
        for (JsonElement element : data.getAsJsonArray("skins")) {
            JsonObject skin = element.getAsJsonObject();
            String from = skin.get("from_version").getAsString();
            if (skin.get("platform").getAsString().equals(request.query.get("platform"))
                    && skin.get("type").getAsString().equals(request.query.get("type"))
                    && compareVersions(from, version) <= 0
                    && (found == null || compareVersions(from, found.get("from_version").getAsString()) > 0)) {
                found = skin;
            }
        }
        return found == null ? error(404, 404, "no skin for version " + version) : ok(withBase(found));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
