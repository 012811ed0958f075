/*
 * Parses a JSON array into a list of the given class.
 */
package com.norrenia.core.utils;

import com.ds.http.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    @SuppressWarnings("unchecked")
    public static <T> List<T> json2list(String json, Class<T> cls) {
        // The runtime List<cls> type makes the elements cls objects rather than maps.
        return (List<T>) GsonUtils.getGson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
