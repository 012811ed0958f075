/*
 * Presents a CMS detail screen: it loads the content, its related entries, video segments,
 * recommendations and comments, and passes each result or state change to the view. Calls go
 * through CmsApi with Transformer's scheduler switch, or through a NewsDetailHelper created on
 * first use from the view cast to Context, so the attached view must also be a Context. Related
 * and recommended entries are enriched in a second step, in which CmsComponentsRepo fetches their
 * components and writes them onto the same entry objects the view already holds. Collect, like,
 * praise and comment actions report their outcome back through view methods.
 */
package com.norrenia.cms.ui.activity.details.detail;

import android.content.Context;
import android.view.View;

import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.cms.entity.ComponentsBaseBean;
import com.norrenia.cms.repo.CmsComponentsRepo;
import com.norrenia.core.base.mvp.presenter.BaseMvpPresenter;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CmsDetailPresenter extends BaseMvpPresenter<CmsDetailContract.View> implements CmsDetailContract.Presenter {
    /**
     * Stays null until getNewsDetailHelper first creates it, so it is reached through that method.
     */
    private NewsDetailHelper newsDetailHelper;

    @Override
    public void getDetailData(boolean isVideo, long cmsId) {
        // Video content is requested as type video and everything else as default. A null result,
        // or an id of -1 or 0, shows the error view.
        String type = isVideo ? "video" : "default";
        mView.showLoading();
        getNewsDetailHelper().getCotentInfo(cmsId, type, data -> {
            if (data == null || data.getId() == -1 || data.getId() == 0) {
                mView.showErrorView();
            } else {
                // The component request runs after setDetailView has already received the related
                // entries and writes onto them later. The view is not notified when that happens.
                if (CommonExtensionMethods.isValid(data.getRaletionList())) {
                    CmsComponentsRepo.getComponents(data.getRaletionList()).subscribe(new CommonObserver<ComponentsBaseBean>() {
                        @Override
                        protected void onSuccess(ComponentsBaseBean componentsBaseBean) {
                            //处理video相关内容的添加
                            CmsComponentsRepo.setComponentDataToContent(componentsBaseBean, data.getRaletionList());
                        }
                    });
                }
                // Segments come from the detail's own fields map, separately from the related
                // entries.
                getSegmentList(data.getFieldsMap());
                mView.setDetailView(data);
            }
        });
    }

    /**
     * Collects segment ids from segment_ids and from the id half of each titled_segments entry. It
     * loads a video record for each id and applies the titles before passing the list to the view.
     * Nothing is loaded when the map is null or both sources yield no ids.
     */
    private void getSegmentList(HashMap<String, Object> map) {
        if (map == null) return;
        ArrayList<Double> ids = new ArrayList<>();
        ArrayList<String> titledSegments = new ArrayList<>();
        // When segment_ids is present, ids is a copy of it, so the titled ids below leave the map
        // as it is.
        if (map.containsKey("segment_ids")) ids = new ArrayList<>((ArrayList<Double>) map.get("segment_ids"));
        // titledSegments is the list stored in the map. It is only read, never changed.
        if (map.containsKey("titled_segments")) titledSegments = (ArrayList<String>) map.get("titled_segments");
        // Titled segments are "id=title" pairs; their ids join the segment list
        if (CommonExtensionMethods.isValid(titledSegments)) {
            for (int i = 0; i < titledSegments.size(); i++) {
                // Entries without '=' are skipped, and an id that is not a number makes
                // parseDouble throw NumberFormatException. An id found in both sources is added,
                // and loaded, twice.
                if (titledSegments.get(i).contains("=")) {
                    String id = titledSegments.get(i).split("=")[0];
                    ids.add(Double.parseDouble(id));
                }
            }
        }
        if (CommonExtensionMethods.isValid(ids)) {
            // titledSegments is reassigned above, so the observer needs an effectively final copy.
            ArrayList<String> finalTitledSegments = titledSegments;
            // Each id is fetched one after another on an io thread by a call that returns the bean
            // directly. toList emits once all fetches succeed, keeping the order of the ids. If
            // any fetch throws, the empty onError drops it and the view gets nothing.
            Observable.fromIterable(ids)
                    .map(aDouble -> getNewsDetailHelper().getmContentCmsApi().getWebVideoBeanById(aDouble.longValue()))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<ContentCmsInfoEntry.VideosBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<ContentCmsInfoEntry.VideosBean> videoBeans) {
                            if (finalTitledSegments != null && !finalTitledSegments.isEmpty()) {
                                for (int j = 0; j < videoBeans.size(); j++) {
                                    for (int i = 0; i < finalTitledSegments.size(); i++) {
                                        // The first titled entry whose id (before the '=') is the
                                        // video's supplies the title; for example, "101=Intro"
                                        // gives "Intro".
                                        if (finalTitledSegments.get(i).contains("=") && Double.parseDouble(finalTitledSegments.get(i).split("=")[0]) == videoBeans.get(j).getId()) {
                                            // Index 1 of the split is taken, so a title that
                                            // itself contains '=' keeps only the part before its
                                            // next '='.
                                            videoBeans.get(j).setTitle(finalTitledSegments.get(i).split("=")[1]);
                                            break;
                                        }
                                    }

                                }
                            }
                            mView.getSegmentListSucceed(videoBeans);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

    }

    /**
     * Asks for three recommended entries of the given types and shows them at once. It then
     * fetches their components and tells the view to refresh after they are written onto those
     * same entry objects.
     */
    @Override
    public void updateRecommendData(long cmsId, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("types", type);
        map.put("count", 3);

        CmsApi.getInstance().getRecommendData(cmsId, map).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<List<ContentCmsEntry>>() {
            @Override
            protected void onSuccess(List<ContentCmsEntry> contentCmsEntries) {
                mView.getRecommendDataSuccess(contentCmsEntries);
                CmsComponentsRepo.getComponents(contentCmsEntries).subscribe(new CommonObserver<ComponentsBaseBean>() {
                    @Override
                    protected void onSuccess(ComponentsBaseBean componentsBaseBean) {
                        CmsComponentsRepo.setComponentDataToContent(componentsBaseBean, contentCmsEntries);
                        mView.getRecommendComponentSucceed();
                    }
                });
            }
        });

    }

    @Override
    public void sendComment(long cmsId, String content) {
        // The content id is sent both as the path argument and as ref_comment_id.
        Map<String, Object> params = new HashMap<>();
        params.put("ref_comment_id", cmsId);
        params.put("text", content);
        CmsApi.getInstance().sendComment(cmsId, params).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.sendCommentSuccess();
            }

            @Override
            protected boolean isHideToast() {
                return true;
            }

            @Override
            protected void onError(ApiException e) {
                // The base handling runs first, then the message is passed to getDataFailed.
                super.onError(e);
                mView.getDataFailed(e.getMessage());
            }
        });
    }

    @Override
    public void collect(long cmsId, boolean isCollect) {
        // The view gets the requested state only after the call succeeds. On failure this observer
        // makes no view callback.
        CmsApi.getInstance().cmsCollect(cmsId, isCollect).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.collectChangeSuccess(isCollect);
            }
        });
    }

    @Override
    public void cmsContentPraise(long cmsId, boolean isPraise) {
        // Liking and unliking use separate endpoints, and on success each reports its new state to
        // the view.
        if (isPraise) {
            CmsApi.getInstance().cmsContentLike(cmsId).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
                @Override
                protected void onSuccess(String s) {
                    mView.changeLikeSuccess(true);
                }
            });
        } else {
            CmsApi.getInstance().cmsContentLikeCancel(cmsId).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
                @Override
                protected void onSuccess(String s) {
                    mView.changeLikeSuccess(false);

                }
            });
        }
    }

    @Override
    public void getCollectState(long cmsId) {
        CmsApi.getInstance().getCollectState(cmsId)
                .compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String o) {
                // The response is treated as text, and any occurrence of "true" counts as
                // collected.
                mView.changeCollect(o.contains("true"));
            }
        });
    }

    @Override
    public void getCommendData(long id, int size) {
        getNewsDetailHelper().getCommendList(id, size, new DataRequest.DataCallback<List<CommendCmsEntry>>() {
            @Override
            public void onSuccess(boolean isAppend, List<CommendCmsEntry> data) {
                // This callback checks that the view is still attached before using it. Failures
                // are only printed.
                if (mView != null){
                    mView.getCommendDataSuccess(isAppend,data);
                }
            }

            @Override
            public void onFail(com.norrenia.core.exception.ApiException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void setPraise(long id, View like, boolean praise) {
        getNewsDetailHelper().praiseforCmsCommend(like, id, praise, new DataRequest.DataCallbackTag() {
            @Override
            public void onSuccess(Object tag, boolean isAppend, Object data) {
                // The tagged overload is the one that reaches the view. It casts the helper's data
                // to Boolean and passes it together with the praise state that was requested.
                mView.setPraiseSuccess((Boolean) data, praise);
            }

            @Override
            public void onSuccess(boolean isAppend, Object data) {

            }

            @Override
            public void onFail(com.norrenia.core.exception.ApiException e) {
                e.printStackTrace();
                // The view is cast to Context for the error toast, the same way
                // getNewsDetailHelper casts it.
                ToastUtils.toastApiexceFunction((Context) mView, e);
            }
        });

    }

    @Override
    public void getContentsRead(long contentId, long duration, int type) {
        // Records a read of the content by sending the duration and type as a JSON body. The
        // response is not used.
        JSONObject obj = new JSONObject();
        try {
            obj.put("duration", duration);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as an application/json request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj.toString());

        CmsApi.getInstance().getContentsRead(contentId, requestBody).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String res) {

            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            protected boolean isHideToast() {
                return true;
            }
        });
    }

    /**
     * Creates the helper on first use and reuses it afterwards. The cast throws ClassCastException
     * if the view is not a Context, and there is no synchronization around the null check.
     */
    private NewsDetailHelper getNewsDetailHelper() {
        if (newsDetailHelper == null) {
            newsDetailHelper = new NewsDetailHelper((Context) mView);
        }
        return newsDetailHelper;
    }
}
