/*
 * Fetches a page of comments and deletes a comment through CmsApi, reporting each result or
 * ApiException to the attached view. Both requests switch schedulers with Transformer and answer
 * through a CommonObserver. The view gets the data on success and the exception on failure.
 */
package com.norrenia.cms.presenter;

import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.contract.MyCmsCommentsContract;
import com.norrenia.core.base.mvp.presenter.BaseMvpPresenter;
import com.norrenia.modulecommon.cms.model.MyCommentsBaseBean;

import java.util.Map;

public class MyCmsCommentsPresenter extends BaseMvpPresenter<MyCmsCommentsContract.View> {

    /** params: page (from 1) and size. */
    public void getMyComments(Map<String, Object> params) {
        // params go to the API unchanged, and the response object is handed to the view as it
        // arrives.
        CmsApi.getInstance().getMyComments(params).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<MyCommentsBaseBean>() {
            @Override
            protected void onSuccess(MyCommentsBaseBean data) {
                mView.getMyComments(data);
            }

            @Override
            protected void onError(ApiException e) {
                // super.onError runs first, so CommonObserver's own error handling happens before
                // the view is told.
                super.onError(e);
                mView.onError(e);
            }
        });
    }

    public void deleteMyComments(long commentId) {
        CmsApi.getInstance().deleteComment(commentId).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                // The view receives the server's result string as it is; the list is not changed
                // here.
                mView.deleteMyComments(result);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                mView.onError(e);
            }
        });
    }
}
