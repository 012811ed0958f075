/*
 * The MVP contract of the points-records page: the presenter loads a page by number and size, then
 * reports to the view either the data with a refresh flag or a bare error.
 */
package com.norrenia.usercenter.ui.fragment.integral;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.usercenter.entity.IntegralInfoListBean;

public interface IntegralInfoContract {

    interface View {
        /** isRefresh: the data is page 1, which replaces the rows. */
        void getTradeRecordsSuccess(IntegralInfoListBean data, boolean isRefresh);

        void getTradeRecordsError();
    }

    interface Presenter extends BasePresenter {
        void getTradeRecords(int page, int size);
    }
}
