/*
 * Shows a paged list of recommended content for one column, with an optional date filter.
 * Pull-to-refresh and load-more both call the presenter's getData with the shared page, size and
 * time-window fields. Results come back through getDataSucceed, which replaces or appends adapter
 * data, or through getDataFailed. A scroll listener starts load-more early, once the last visible
 * row is within PRELOAD_ITEM_OFFSET_NUM of the end. Picking a date in the top bar's popup sets the
 * window and reloads from page 1, and the delete button clears the window.
 */
package com.norrenia.cms.ui.fragment.vod;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norrenia.cms.R;
import com.norrenia.cms.R2;
import com.norrenia.cms.navigation.NavigationManager;
import com.norrenia.cms.ui.adapter.list.RecommendAdapter;
import com.norrenia.cms.ui.fragment.recommend.RecommendContract;
import com.norrenia.cms.ui.fragment.recommend.RecommendPresenter;
import com.norrenia.cms.ui.fragment.web.NewsWebVoteFragment;
import com.norrenia.cms.widget.DefaultLoadMoreView;
import com.norrenia.cms.widget.TimeBottomPopupwindow;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.utils.DateUtil;
import com.norrenia.core.utils.cms.IGetPriseManager;
import com.norrenia.core.widget.DefaultItemAnimator;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.PraistmpType;
import com.norrenia.modulecommon.navigation.INavigationData;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LuzhouVodRecommendFragment extends BaseMvpFragment<RecommendContract.Presenter> implements RecommendContract.View {
    @BindView(R2.id.vod_recycler)
    RecyclerView vodRecycler;

    /**
     * Read from the "columnId" argument in onCreate; it stays 0 when the fragment has no
     * arguments.
     */
    private long columnId;
    /**
     * One-based page shared by refresh and load-more: refresh sets it to 1, load-more increments
     * it before the request, and getDataFailed steps it back.
     */
    private int page = 1;
    private int size = 20;
    /**
     * The filter window is held in seconds, because the picker's values are divided by 1000. Both
     * ends go back to 0 when the filter is cancelled or deleted.
     */
    private long startTime = 0;
    private long endTime = 0;
    private RecommendAdapter adapter;
    /**
     * Serves both as the adapter's preload number and as the distance from the end at which the
     * scroll listener starts load-more.
     */
    public static final int PRELOAD_ITEM_OFFSET_NUM = 12;

    /**
     * Stores columnId under the "columnId" key, the same key onCreate reads back.
     */
    public static LuzhouVodRecommendFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        LuzhouVodRecommendFragment fragment = new LuzhouVodRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops the adapter's video once the fragment is no longer visible. The null check covers
        // a hint that arrives before initRecyclerContent has created the adapter.
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.stopVideo();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_luzhou_vod_recommend;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnId = getArguments().getLong("columnId");
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerContent();
        initListenter();
        setRecyclerViewScrolllistener();
        // Starts the first load through the refresh listener registered just above, which asks for
        // page 1 with the current window.
        smartRefreshLayout.autoRefresh();
    }

    public void initRecyclerContent() {
        vodRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        vodRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecommendAdapter();
        adapter.bindToRecyclerView(vodRecycler);
        // The empty view is placed using the recycler as its parent, so it can only be set after
        // bindToRecyclerView.
        adapter.setEmptyView(R.layout.layout_service_empty, vodRecycler);
        // The lambda's adapter parameter shadows the field, so the field is reached as
        // this.adapter. Embedded items open a shareable web page, and other items go through
        // NavigationManager. In both cases the clicked row's title is greyed afterwards.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (this.adapter.getItem(position).isEmbed()) {
                ContentCmsEntry embedContent = this.adapter.getItem(position);
                ShareContent share = new ShareContent();
                share.setId(embedContent.getId());
                share.setThumb(embedContent.getThumb());

                if (AppApiManager.getInstance().getmSession().getSettingsModel() != null
                        && !TextUtils.isEmpty(AppApiManager.getInstance().getmSession().getSettingsModel()
                        .getEmbedWebUrl())) {
                    // The share URL is set only when the session settings carry an embed web URL.
                    // For id 42 it becomes that base followed by "/cms/content/42?onlyRead=true";
                    // otherwise share.url is left unset and passed on as it is.
                    share.setUrl(AppApiManager.getInstance().getmSession().getSettingsModel().getEmbedWebUrl() + "/cms/content/" + embedContent.getId() + "?onlyRead=true");
                }
                String title = embedContent.getTitle();
                if (!(title == null || TextUtils.isEmpty(title))) {
                    // Keeps at most the first 15 characters: a 20-character title becomes 15, a
                    // 10-character one is unchanged, and null or empty passes through.
                    title = title.substring(0, Math.min(title.length(), 15));
                }

                share.setTitle(title);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", share);
                bundle.putString("BaseAndroidWebFragment_web_url", share.url);
                WhiteTopBarActRouter.routeAct(getContext(), NewsWebVoteFragment.class.getName(), share.getTitle(), R.drawable.cvideo_share, bundle);
            } else {

                // The item is cast to INavigationData, so every non-embedded item must implement
                // it.
                NavigationManager.navigation(mActivity, (INavigationData) adapter.getData().get(position));

            }
            if (view != null) {
                TextView title = view.findViewById(R.id.text_title);
                if (title != null) {
                    title.setTextColor(getActivity().getResources().getColor(R.color.news_item_title_forget_color));
                }
                // Updates the news praise token's value for the clicked item's id. This runs only
                // when the clicked view is present.
                IGetPriseManager.getInstance().getProseToken(PraistmpType.PRISE_NEWS).updateValuse(((INavigationData) adapter.getData().get(position)).getId(), false, false, true);
            }

        });
        adapter.setLoadMoreView(new DefaultLoadMoreView());
        adapter.setPreLoadNumber(PRELOAD_ITEM_OFFSET_NUM);
    }

    public void initListenter() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A refresh keeps the current time window and only restarts the paging.
                page = 1;
                mPresenter.getData(columnId, page, size, startTime, endTime);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.getData(columnId, page, size, startTime, endTime);
            }
        });
        vodDataDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the date label and clears the window, then reloads from page 1. Dropping
                // the popup means the next tap builds a new one.
                vodDataLl.setVisibility(View.GONE);
                vodDataText.setText("");
                startTime = 0;
                endTime = 0;
                page = 1;
                smartRefreshLayout.autoRefresh();
                timePopupwindow = null;
            }
        });
    }

    @Override
    public void getDataSucceed(List<ContentCmsEntry> model, boolean isRefresh) {
        // isRefresh decides between replacing and appending the data, and which of the refresh
        // layout's states is finished.
        if (isRefresh) {
            adapter.setNewData(model);
            smartRefreshLayout.finishRefresh();
        } else {
            adapter.addData(model);
            smartRefreshLayout.finishLoadMore();
            // An empty page marks load-more as ended; a non-empty page marks it complete so more
            // can be requested.
            if (CommonExtensionMethods.isEmpty(model)) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void getDataFailed(String msg) {
        super.getDataFailed(msg);
        // Load-more is completed on failure too, so the adapter leaves its loading state, and the
        // failed page is asked for again by the next load-more.
        if (page > 1) {
            // For example, a failed page 3 sets page back to 2, while a failed page 1 stays at 1.
            page--;
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void getComponentSucceed() {
        // Redraws every row after component data arrives, then lets the adapter decide whether a
        // video should start playing.
        adapter.notifyDataSetChanged();
        adapter.checkAutoPlay();
    }

    @Override
    public void getColumnContentSucceed(ColumnCmsEntry floatColumn, ContentCmsEntry content) {

    }

    @Override
    protected void initView() {
        super.initView();
        // The date filter is wired only when the host is a WhiteTopBarActivity; its top bar's
        // right-hand text opens the picker.
        if (getActivity() instanceof WhiteTopBarActivity) {

            ((WhiteTopBarActivity) getActivity()).getTopBarRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built lazily and reused until a cancel or the delete button
                    // sets it back to null.
                    if (timePopupwindow == null) {
                        timePopupwindow = new TimeBottomPopupwindow(getContext(), new TimeBottomPopupwindow.DateChooseInterface() {
                            @Override
                            public void getDateTime(String timeStart, String timeEnd) {
                                Log.d("ZY", "getDateTime: " + timeStart + "   " + timeEnd);
                                // convert2long results are divided by 1000 and the label
                                // multiplies by 1000 again, so both fields hold seconds.
                                startTime = DateUtil.convert2long(timeStart) / 1000;
                                endTime = DateUtil.convert2long(timeEnd) / 1000;
                                page = 1;
                                smartRefreshLayout.autoRefresh();
                                vodDataLl.setVisibility(View.VISIBLE);
                                // Only the start day is shown, in yyyy-MM-dd form.
                                vodDataText.setText(DateUtil.getlong2Time(startTime * 1000, "yyyy-MM-dd"));
                            }

                            @Override
                            public void cancleTimeChoose() {
                                // A cancel clears the window and reloads from page 1, but the date
                                // label's visibility and text are left as they are.
                                startTime = 0;
                                endTime = 0;
                                page = 1;
                                smartRefreshLayout.autoRefresh();
                                timePopupwindow = null;
                            }
                        });
                    }
                    if (timePopupwindow != null) {
                        timePopupwindow.show(v);
                    }

                }
            });
        }
    }

    /**
     * A null value means the next tap on the top bar creates a new popup.
     */
    TimeBottomPopupwindow timePopupwindow;

    @Override
    protected RecommendContract.Presenter getPresenter() {
        return new RecommendPresenter();
    }

    public void setRecyclerViewScrolllistener() {
        vodRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // proLoadListData casts to LinearLayoutManager, so any other manager is skipped
                // here.
                if (manager == null || !(manager instanceof LinearLayoutManager)) {
                    return;
                }
                // Only preload while scrolling down
                if (dy <= 0) {
                    return;
                }
                proLoadListData(PRELOAD_ITEM_OFFSET_NUM);
            }
        });
    }

    /**
     * Each qualifying scroll event starts the refresh layout's load-more, which asks for the next
     * page unless a page is already loading or the last one has come. With 20 items and an offset
     * of 12, that happens once the last visible position is 8 or more.
     */
    void proLoadListData(int offsetNum) {
        RecyclerView.LayoutManager manager = vodRecycler.getLayoutManager();
        int lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        // When the list holds fewer than offsetNum items, the right-hand side is negative. Even
        // the -1 returned when no row is visible then passes, so any downward scroll starts
        // load-more.
        if (lastVisibleItem >= (totalItemCount - offsetNum)) {
            smartRefreshLayout.autoLoadMore();
        }
    }

    /**
     * Assigned by LuzhouVodRecommendFragment_ViewBinding and nulled again on unbind. The field is
     * package-private so that class can reach it.
     */
    @BindView(R2.id.vod_data_text)
    TextView vodDataText;

    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.vod_data_delete)
    ImageView vodDataDelete;
    @BindView(R2.id.vod_data_ll)
    LinearLayout vodDataLl;


}
