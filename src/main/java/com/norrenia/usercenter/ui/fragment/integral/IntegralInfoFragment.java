/*
 * Shows a paged list of points transaction records. The base refresh fragment calls onRequestLoad
 * with a page and size, the presenter fetches that page, and then calls back
 * getTradeRecordsSuccess or getTradeRecordsError, each of which ends the loading state through
 * onLoadComplete.
 */
package com.norrenia.usercenter.ui.fragment.integral;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norrenia.core.base.mvp.fragment.BaseRecyclerRefreshFragment;
import com.norrenia.core.widget.DefaultItemAnimator;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.entity.IntegralInfoListBean;
import com.norrenia.usercenter.ui.adapter.IntegralInfoAdapter;

public class IntegralInfoFragment extends BaseRecyclerRefreshFragment<IntegralInfoContract.Presenter> implements IntegralInfoContract.View {

    private IntegralInfoAdapter adapter;
    @Override
    protected void initRecyclerContent() {
        recyclerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerContent.setItemAnimator(new DefaultItemAnimator());
        // Adapter starts with no data; the empty layout is shown while the list has no rows.
        adapter = new IntegralInfoAdapter(null);
        adapter.bindToRecyclerView(recyclerContent);
        adapter.setEmptyView(R.layout.layout_service_empty,recyclerContent);
    }

    @Override
    protected IntegralInfoContract.Presenter getPresenter() {
        return new IntegralInfoPresenter();
    }

    @Override
    public void onRequestLoad(int page, int pageSize) {
        mPresenter.getTradeRecords(page, pageSize);
    }

    @Override
    public void getTradeRecordsError() {
        // On failure the load-more (or refresh) state is ended; rows already shown stay.
        adapter.loadMoreComplete();
        onLoadComplete(false);
    }

    @Override
    public void getTradeRecordsSuccess(IntegralInfoListBean data,boolean isRefresh) {
        if (isRefresh){
            // On a refresh the old rows are removed and the adapter notified before the new page
            // is appended, so with 20 rows shown a refresh returning 10 leaves 10, not 30.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        adapter.addData(data.getData());
        // true reports a successful load to the base class, while the error path passes false.
        onLoadComplete(true);
    }
}
