/*
 * A checked failure whose message is the text that callers show, as ToastUtils does.
 */
package com.norrenia.core.exception;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
