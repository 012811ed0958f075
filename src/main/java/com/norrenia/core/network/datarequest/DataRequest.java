package com.norrenia.core.network.datarequest;

import com.norrenia.core.exception.ApiException;

public class DataRequest {

    public interface DataCallback<T> {
        void onSuccess(boolean isAppend, T data);

        void onFail(ApiException e);
    }

    /** A callback that also gets back the tag (e.g. the view) its request was made for. */
    public interface DataCallbackTag<T> extends DataCallback<T> {
        void onSuccess(Object tag, boolean isAppend, T data);
    }
}
