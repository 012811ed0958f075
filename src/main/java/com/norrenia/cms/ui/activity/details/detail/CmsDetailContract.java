/*
 * Pairs the detail screen's view callbacks with the presenter requests that produce them. The
 * activity calls Presenter methods, and the presenter answers through View. Most View methods
 * report the success of one request, while showLoading, showErrorView and getDataFailed cover
 * loading and failure.
 */
package com.norrenia.cms.ui.activity.details.detail;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

/**
 * The content detail screen: the content, its segments, recommended items and comments, and the
 * reader's comment, collect and like.
 */
public interface CmsDetailContract {

    interface View {
        void showLoading();

        void showErrorView();

        void getDataFailed(String msg);

        void setDetailView(ContentCmsInfoEntry data);

        void getSegmentListSucceed(List<ContentCmsInfoEntry.VideosBean> videoBeans);

        void getRecommendDataSuccess(List<ContentCmsEntry> contentCmsEntries);

        void getRecommendComponentSucceed();

        void sendCommentSuccess();

        void collectChangeSuccess(boolean isCollect);

        void changeLikeSuccess(boolean isLike);

        void changeCollect(boolean isCollect);

        /**
         * isAppend false replaces the comment list; true adds a further page to it.
         */
        void getCommendDataSuccess(boolean isAppend, List<CommendCmsEntry> data);

        void setPraiseSuccess(Boolean result, boolean praise);
    }

    interface Presenter extends BasePresenter {
        /**
         * isVideo comes from the content type the screen was opened with.
         */
        void getDetailData(boolean isVideo, long cmsId);

        void updateRecommendData(long cmsId, String type);

        void sendComment(long cmsId, String content);

        void collect(long cmsId, boolean isCollect);

        void cmsContentPraise(long cmsId, boolean isPraise);

        void getCollectState(long cmsId);

        /**
         * The second argument is the comment page: the activity passes 1 for a fresh list and
         * commentPage + 1 for more.
         */
        void getCommendData(long id, int size);

        /**
         * like is the tapped view; the activity passes true for praise.
         */
        void setPraise(long id, android.view.View like, boolean praise);

        /**
         * duration is in seconds; type is 1 for an article and 2 for a video.
         */
        void getContentsRead(long contentId, long duration, int type);
    }
}
