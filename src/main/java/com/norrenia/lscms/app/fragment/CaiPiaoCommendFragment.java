/*
 * Shows a paged list of recommended items for a column inside a pull-to-refresh list. After the
 * view is created, the column's content list is fetched on an IO thread and the first entry's id
 * is kept as cmsId. Only then does getCommendData fetch page one through NewsDetailHelper into the
 * adapter. Pull-to-refresh and a "refresh" string posted on EventBus both reload page one, and
 * load-more asks for the next page. pageOffset is shared by all these paths, and getCommendData
 * does nothing until cmsId is set.
 */
package com.norrenia.lscms.app.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lscms.app.adapter.CaiPiaoCommendAdapter;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.pullrefresh.BasePullRefreshFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CaiPiaoCommendFragment extends BasePullRefreshFragment {
    private CaiPiaoCommendAdapter commendAdapter;
    private static final String ARG_PARAM1="bundle_column_id";
    protected NewsDetailHelper _newsHelper;
    private long columnId;
    private ListView listView;
    /**
     * Pages are counted from 1.
     */
    private int pageOffset=1;
    private ContentCmsApi contentCmsApi;
    private List<ContentCmsEntry> contentCmsEntryList;
    /**
     * Stays 0 until the column list has loaded, which getCommendData uses as its not-ready signal.
     */
    private long cmsId;
    /**
     * The column id goes into the arguments bundle, so it survives the fragment being recreated.
     */
    public static CaiPiaoCommendFragment newInstance(long columnId){
        CaiPiaoCommendFragment fragment=new CaiPiaoCommendFragment();
        Bundle args=new Bundle();
        args.putLong(ARG_PARAM1,columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered between onCreate and onDestroy, so refresh events can arrive at any point in
        // that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _newsHelper = new NewsDetailHelper(getActivity());
        contentCmsApi=new ContentCmsApi(getActivity());
        this.columnId=getArguments().getLong(ARG_PARAM1);
        commendAdapter=new CaiPiaoCommendAdapter(getActivity());
        // listView is created in getPullRefreshContentView, which must already have run by this
        // point or this line throws.
        listView.setAdapter(commendAdapter);
        Observable.just(columnId).subscribeOn(Schedulers.io()).map(new Func1<Long, ContentCmsEntry>() {
            @Override
            public ContentCmsEntry call(Long aLong) {
                // Runs on an IO thread. An empty column list makes get(0) throw, which ends in
                // onError and the empty view.
                contentCmsEntryList = contentCmsApi.getSyniColumnList(columnId);
                return contentCmsEntryList.get(0);
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ContentCmsEntry>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showEmptyLoading();
            }

            @Override
            public void onNext(List<ContentCmsEntry> contentCmsEntries) {
                // Same id as contentCmsEntryList.get(0), which is what getCommendData reads.
                cmsId=contentCmsEntries.get(0).getId();
                getCommendData(pageOffset);
            }
        });


    }

    @Override
    public View getPullRefreshContentView() {
        listView=new ListView(getActivity());
        listView.setDividerHeight(0);
        listView.setDivider(null);
        return listView;
    }

    /**
     * Only the "refresh" string acts; any other string posted on the bus is ignored.
     */
    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void mainEvent(String eventStr){
        switch (eventStr){
            case "refresh":
                pageOffset=1;
                getCommendData(pageOffset);
                break;
            default:
                    break;
        }
    }

    /**
     * Reads the first entry of contentCmsEntryList, so it loads nothing (and ends a pull) until the
     * column list has loaded.
     */
    private void getCommendData(int pageOffset){
        if (cmsId == 0) {
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            return;
        }
        // Passes the page number of this call, not the field, so a later change to the field does
        // not alter this request.
        _newsHelper.getCommendList(contentCmsEntryList.get(0).getId(), pageOffset, new DataRequest.DataCallback<List<CommendCmsEntry>>() {

            @Override
            public void onSuccess(boolean isAppend, List<CommendCmsEntry> data) {
                if (commendAdapter != null) {
                    commendAdapter.update(data, isAppend);
                }
                // An empty page, even on load-more, switches to the empty view.
                if (data == null||data.size()==0) {
                    showEmptyLoading();
                }else{
                    hideEmptyLoading();
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
                // a failed page is asked for again by the next load-more
                if (pageOffset > 1) {
                    // The parameter shadows the field, so the field is set explicitly; e.g. a
                    // failed page 3 sets it back to 2, and the next load-more asks for 3 again.
                    CaiPiaoCommendFragment.this.pageOffset = pageOffset - 1;
                }
                refreshLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Restarts paging from page one.
        pageOffset=1;
        getCommendData(pageOffset);

    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        super.onLoadMoreBegin(frame);
        // The page number is increased before the request is sent; a failed request takes it back.
        pageOffset++;
        getCommendData(pageOffset);
    }
}
