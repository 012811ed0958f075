/*
 * Receives a request's URL together with either its body text or its ApiException.
 */
package com.norrenia.core.network;

import com.norrenia.core.exception.ApiException;

public interface IHttpResponseListener {

    void onComplete(Object url, String jsonResult);

    void onError(Object url, ApiException error);
}
