/*
 * Shares one Gson, built when the class loads, that maps camelCase fields to snake_case JSON keys
 * for every caller of getGson.
 */
package com.ds.http.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    // the servers write snake_case keys: apiAddress <-> api_address
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static Gson getGson() {
        return gson;
    }
}
