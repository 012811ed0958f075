/*
 * Shows a paged, refreshable list of one column's contents. onCreate reads the column id.
 * initRecyclerContent builds the RecommendAdapter and, when the column has a dynamic column with
 * entries, a horizontal menu as a list header. onRequestLoad asks RecommendPresenter for a page,
 * and getDataSucceed followed by getComponentSucceed fill the list and start autoplay. When the
 * fragment is hidden from the user, any video stops.
 */
package com.norrenia.cms.ui.fragment.recommend;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.cms.navigation.NavigationManager;
import com.norrenia.cms.ui.adapter.dynamic.DynamicAdapter;
import com.norrenia.cms.ui.adapter.list.RecommendAdapter;
import com.norrenia.core.base.mvp.fragment.BaseRecyclerRefreshFragment;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.widget.DefaultItemAnimator;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.navigation.INavigationData;

import java.util.ArrayList;
import java.util.List;

/**
 * A column's content list (argument "columnId"), headed by the column's dynamic menu: the entries
 * of its dynamicId column, each opened by a tap.
 */
public class RecommendFragment extends BaseRecyclerRefreshFragment<RecommendContract.Presenter> implements RecommendContract.View {
    /**
     * Read in onCreate; Bundle.getLong gives 0 if the key is absent.
     */
    private long columnId;
    private RecommendAdapter adapter;

    public static RecommendFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so the fragment needs them, as
        // newInstance provides.
        columnId = requireArguments().getLong("columnId");
    }

    @Override
    protected RecommendContract.Presenter getPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initRecyclerContent() {
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecommendAdapter();
        // Binding sets the adapter on the list, which triggers onAttachedToRecyclerView and gives
        // the adapter its RecyclerView for autoplay.
        adapter.bindToRecyclerView(recyclerContent);
        // The lambda's adapter parameter shadows the field, hence this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> NavigationManager.navigation(mActivity, this.adapter.getItem(position)));
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(columnId);
        // A missing column, a missing dynamic column or a null dlist means no menu header.
        ColumnCmsEntry dynamic = column == null ? null : ColumnBasicListManager.getInstance().findEntryById(column.getDynamicId());
        if (dynamic != null && dynamic.getDlist() != null) {
            RecyclerView menu = new RecyclerView(getContext());
            menu.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            DynamicAdapter dynamicAdapter = new DynamicAdapter(true);
            dynamicAdapter.bindToRecyclerView(menu);
            dynamicAdapter.setOnItemClickListener((adapter, view, position) -> NavigationManager.navigation(mActivity, dynamicAdapter.getItem(position)));
            // The entries are copied into a list of INavigationData to match the menu adapter's
            // item type.
            dynamicAdapter.setNewData(new ArrayList<INavigationData>(dynamic.getDlist()));
            // The header shifts layout positions by one, which checkAutoPlay offsets with the
            // header count.
            adapter.addHeaderView(menu);
        }
    }

    @Override
    public void onRequestLoad(int page, int pageSize) {
        // 0, 0 means no time range; the presenter adds times only when both are positive.
        mPresenter.getData(columnId, page, pageSize, 0, 0);
    }

    @Override
    public void getDataSucceed(List<ContentCmsEntry> model, boolean isRefresh) {
        // isRefresh marks page 1, which replaces the list; later pages are appended.
        if (isRefresh) {
            adapter.setNewData(model);
        } else {
            adapter.addData(model);
        }
        // Called for every page, whether it is empty or not.
        onLoadComplete(true);
    }

    @Override
    public void getComponentSucceed() {
        // Every row is rebound so component data such as video URLs shows; autoplay is tried only
        // after that, once URLs are set.
        adapter.notifyDataSetChanged();
        adapter.checkAutoPlay();
    }

    /**
     * Left empty on this screen.
     */
    @Override
    public void getColumnContentSucceed(ColumnCmsEntry floatColumn, ContentCmsEntry content) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until initRecyclerContent runs, so the check covers visibility changes
        // before that.
        if (!isVisibleToUser && adapter != null) {
            adapter.stopVideo();
        }
    }
}
