/*
 * Shows one column's contents as a paged, pull-to-refresh list. A factory or constructor stores
 * id, type and key through withColumn. onViewCreated turns them into a column id with columnId,
 * builds the HeadlineListManager and asks for page 1. Its callback clears the adapter on a fresh
 * load, appends on a later page, and ends the pull indicator either way. onViewCreated relies on
 * context and adapter, which getPullRefreshContentView sets.
 */
package com.norrenia.lscms.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.cms.navigation.NavigationManager;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.lscms.app.business.HeadlineListManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.pullrefresh.BasePullRefreshFragment;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A column's headline list: its contents, newest first; pull down reloads, pull up loads the next
 * page, a row opens its content. Subclasses may put views above the list (setRefreshTopView).
 * The column is the "id" argument, else the column of the "type" (machine code) or "key" argument.
 */
public class HeadLinePtrFragment extends BasePullRefreshFragment {
    /** The column listed. */
    protected long mCLoumnType;
    /**
     * Set in getPullRefreshContentView and reused for the list manager, navigation and toasts.
     */
    protected Context context;
    private ArrayAdapter<ContentCmsEntry> adapter;
    private HeadlineListManager listManager;
    /**
     * Last page asked for, counted from 1.
     */
    private int page = 1;

    /**
     * Stores columnId and machineCode with no key, so a zero columnId falls back to the machine
     * code's column.
     */
    public static HeadLinePtrFragment newInstance(long columnId, String machineCode, long sliderId, long dynamicId) {
        return withColumn(new HeadLinePtrFragment(), columnId, machineCode, null);
    }

    public static HeadLinePtrFragment newInstance(long columnId, String machineCode, long sliderId, long dynamicId, boolean isShuxian) {
        return newInstance(columnId, machineCode, sliderId, dynamicId);
    }

    /**
     * Writes all three keys, nulls included; a null key makes columnId look up the machine code
     * instead. It returns the same fragment as its own type, so subclass factories and
     * constructors can use it.
     */
    protected static <T extends HeadLinePtrFragment> T withColumn(T fragment, long id, String machineCode, String key) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("type", machineCode);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    /** The column of the arguments (0: none found). */
    protected long columnId() {
        Bundle args = getArguments();
        String key = args.getString("key");
        ColumnBasicListManager columns = ColumnBasicListManager.getInstance();
        ColumnCmsEntry column = key != null ? columns.findColumnByKey(key) : columns.findColumnByMachine(args.getString("type"));
        // A nonzero id wins even though a lookup has already run. Otherwise it returns the found
        // column's id, or 0 when none is found. For example, id 0 and key "host" found as column
        // 42 gives 42.
        return args.getLong("id") != 0 || column == null ? args.getLong("id") : column.getId();
    }

    /** Hook: views put in refreshTopContainer show above the list and scroll with it. */
    protected void setRefreshTopView(LinearLayout refreshTopContainer) {
    }

    @Override
    public View getPullRefreshContentView() {
        context = getActivity();
        ListView listView = new ListView(context);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        setRefreshTopView(top);
        // Added before setAdapter, which older Android versions require. The header takes position
        // 0, which is why the click handler reads parent.getItemAtPosition rather than indexing
        // the adapter.
        listView.addHeaderView(top);
        listView.setAdapter(adapter = new ArrayAdapter<ContentCmsEntry>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter would show each entry's toString; the title is written over it.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getTitle());
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) ->
                NavigationManager.navigation(context, (ContentCmsEntry) parent.getItemAtPosition(position)));
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCLoumnType = columnId();
        listManager = new HeadlineListManager(context, getTag(), mCLoumnType, null);
        listManager.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> data) {
                // A first or refreshed page replaces the rows; only a load-more page adds to them.
                if (!isAppend) {
                    adapter.clear();
                }
                adapter.addAll(data);
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFail(ApiException e) {
                // Ends the pull indicator on failure too, so it doesn't keep spinning.
                refreshLayout.refreshComplete();
                ToastUtils.toastApiexceFunction(context, e);
            }
        });
        listManager.start(false, page);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Back to page 1, so the next load-more asks for page 2.
        page = 1;
        listManager.start(false, page);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Pre-increment: the first load-more after a refresh asks for page 2.
        listManager.start(true, ++page);
    }
}
