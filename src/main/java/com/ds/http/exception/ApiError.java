package com.ds.http.exception;

/**
 * The JSON body of an error answer: {"code": ..., "message": ...}.
 */
public class ApiError {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
