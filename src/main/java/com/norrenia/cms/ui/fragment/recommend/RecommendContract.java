package com.norrenia.cms.ui.fragment.recommend;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.List;

/**
 * A column's content list.
 */
public interface RecommendContract {

    interface View {
        /** isRefresh: page 1, which replaces the list. */
        void getDataSucceed(List<ContentCmsEntry> model, boolean isRefresh);

        void getDataFailed(String msg);

        /** The entries given last now hold their components. */
        void getComponentSucceed();

        void getColumnContentSucceed(ColumnCmsEntry floatColumn, ContentCmsEntry content);
    }

    interface Presenter extends BasePresenter {
        /** startTime, endTime: in seconds, 0 for no range. */
        void getData(long columnId, int page, int size, long startTime, long endTime);
    }
}
