/*
 * Builds the "page" and "size" parameters for the trade-records request, applies
 * Transformer.switchSchedulers to the call, and routes the result back to the view.
 */
package com.norrenia.usercenter.ui.fragment.integral;

import com.norrenia.core.base.mvp.presenter.BaseMvpPresenter;
import com.norrenia.usercenter.api.GeneralApi;
import com.norrenia.usercenter.entity.IntegralInfoListBean;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import java.util.HashMap;
import java.util.Map;

public class IntegralInfoPresenter extends BaseMvpPresenter<IntegralInfoContract.View> implements IntegralInfoContract.Presenter{

    @Override
    public void getTradeRecords(int page, int size) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("size",size);
        GeneralApi.getInstance().getTradeRecords(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<IntegralInfoListBean>() {
                    @Override
                    protected void onSuccess(IntegralInfoListBean listModel) {
                        if (listModel != null){
                            // page 1 is treated as a refresh, so the first page replaces the rows
                            // shown; a null body is ignored and neither view callback runs.
                            mView.getTradeRecordsSuccess(listModel,page == 1);
                        }
                    }
                    @Override
                    protected void onError(ApiException e) {
                        // The observer's own error handling runs first, then the view ends its
                        // load state.
                        super.onError(e);
                        mView.getTradeRecordsError();
                    }
                });
    }
}
