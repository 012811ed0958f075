package com.norrenia.lscms.app.business;

import android.content.Context;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads pages of a column's contents off the main thread; the callback set by the time a page is
 * in gets it on the main thread.
 */
public class HeadlineListManager {
    private final ContentCmsApi contentCmsApi;
    private final long columnId;
    private DataRequest.DataCallback<ArrayList<ContentCmsEntry>> callback;

    public HeadlineListManager(Context context, String tag, long columnId, String machineCode) {
        contentCmsApi = new ContentCmsApi(context);
        this.columnId = columnId;
    }

    public void setCallback(DataRequest.DataCallback<ArrayList<ContentCmsEntry>> callback) {
        this.callback = callback;
    }

    /** Loads page (from 1); isAppend comes back with it. */
    public void start(boolean isAppend, int page) {
        Observable.fromCallable(() -> new ArrayList<>(contentCmsApi.getSyniColumnList(columnId, page)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callback.onSuccess(isAppend, data),
                        e -> callback.onFail(new ApiException(e.getMessage())));
    }
}
