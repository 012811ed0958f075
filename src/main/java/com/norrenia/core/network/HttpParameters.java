package com.norrenia.core.network;

import org.json.JSONObject;

/**
 * A request's parameters: the query of a GET, the JSON body of a POST.
 */
public class HttpParameters {
    final JSONObject params;

    public HttpParameters() {
        this(new JSONObject());
    }

    public HttpParameters(JSONObject params) {
        this.params = params;
    }
}
