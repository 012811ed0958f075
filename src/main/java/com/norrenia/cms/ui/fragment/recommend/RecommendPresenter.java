/*
 * Loads one page of a column's contents through CmsApi, gives it to the view, then fetches the
 * components those entries refer to. The component request starts only after the page arrives.
 * setComponentDataToContent is passed the same contents list the view received, after which the
 * view is only told to redraw. Page and size are sent as given.
 */
package com.norrenia.cms.ui.fragment.recommend;

import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.entity.ComponentsBaseBean;
import com.norrenia.cms.repo.CmsComponentsRepo;
import com.norrenia.core.base.mvp.presenter.BaseMvpPresenter;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of a column's contents, then the components (videos, pictures...) they refer to.
 */
public class RecommendPresenter extends BaseMvpPresenter<RecommendContract.View> implements RecommendContract.Presenter {

    @Override
    public void getData(long columnId, int page, int size, long startTime, long endTime) {
        Map<String, Object> query = new HashMap<>();
        query.put("page", page);
        query.put("size", size);
        // The range is sent only when both ends are positive: (0, 0) or (100, 0) sends no range.
        if (startTime > 0 && endTime > 0) {
            query.put("start_time", startTime);
            query.put("end_time", endTime);
        }
        CmsApi.getInstance().getColumnContents(columnId, query).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<List<ContentCmsEntry>>() {
            @Override
            protected void onSuccess(List<ContentCmsEntry> contents) {
                // page == 1 tells the view to replace its list rather than append.
                mView.getDataSucceed(contents, page == 1);
                // This request overrides only onSuccess, so its failures are left to
                // CommonObserver's default handling and the view hears only of success.
                CmsComponentsRepo.getComponents(contents).subscribe(new CommonObserver<ComponentsBaseBean>() {
                    @Override
                    protected void onSuccess(ComponentsBaseBean components) {
                        CmsComponentsRepo.setComponentDataToContent(components, contents);
                        mView.getComponentSucceed();
                    }
                });
            }

            @Override
            protected void onError(ApiException e) {
                // the view shows the message
                mView.getDataFailed(e.getMessage());
            }
        });
    }
}
