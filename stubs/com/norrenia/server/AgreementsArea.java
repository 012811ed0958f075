// Part of the replacement server (see ReplacementServer): the agreements the app shows by code
// (data: stubs/server/agreements.json).
package com.norrenia.server;

import com.google.gson.JsonObject;

public class AgreementsArea extends Area {

    /** GET .../public/agreements/{code}: that agreement's title and content. */
    @Override
    protected Answer answer(Request request) {
        int at = request.path.indexOf("/public/agreements/");
        if (at < 0) {
            return null;
        }
        JsonObject agreement = data.getAsJsonObject("agreements")
                .getAsJsonObject(request.path.substring(at + "/public/agreements/".length()));
        return agreement == null ? error(404, 404, "unknown agreement") : ok(agreement);
    }
}
