// Part of the replacement server (see ReplacementServer): the TMS service, which knows the apps and
// their live versions (data: stubs/server/tms.json).
package com.norrenia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TmsArea extends Area {

    /**
     * GET .../tms/public/app: the app named by x-dfsx-appid; a version id (x-dfsx-appversion) that
     * the app does not list fails with 500 and code 10003.
     */
    @Override
    protected Answer answer(Request request) {
        if (!request.path.endsWith("/tms/public/app")) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("id").getAsString().equals(request.headers.getFirst("x-dfsx-appid"))) {
                String versionId = request.headers.getFirst("x-dfsx-appversion");
                for (JsonElement live : app.getAsJsonArray("version_ids")) {
                    if (live.getAsString().equals(versionId)) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("id", app.get("id").getAsString());
                        answer.addProperty("name", app.get("name").getAsString());
                        answer.addProperty("version_id", versionId);
                        answer.addProperty("ui_version", request.headers.getFirst("x-dfsx-uiversion"));
                        return ok(answer);
                    }
                }
                return error(500, 10003, "app version " + versionId + " is retired");
            }
        }
        return error(404, 404, "unknown app");
    }
}
