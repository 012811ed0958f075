package com.ds.http.exception;

import com.ds.http.utils.GsonUtils;

import retrofit2.HttpException;

public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * An HTTP error takes the message of its JSON body when it has one; any other failure keeps
     * its own message.
     */
    public static ApiException from(Throwable e) {
        String message = e.getMessage();
        if (e instanceof HttpException) {
            try {
                ApiError error = GsonUtils.getGson().fromJson(((HttpException) e).response().errorBody().string(), ApiError.class);
                if (error != null && error.getMessage() != null) {
                    message = error.getMessage();
                }
            } catch (Exception ignored) {
                // not JSON: the HTTP status line stays the message
            }
        }
        return new ApiException(message, e);
    }
}
