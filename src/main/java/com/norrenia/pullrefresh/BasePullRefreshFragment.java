/*
 * Builds a pull-to-refresh screen. onCreateView wraps the subclass's content view in a
 * PtrFrameLayout, set up through the overridable mode and handler hooks, and stacks a hidden empty
 * view over it in a FrameLayout. The refresh and load-more callbacks do nothing here, so
 * subclasses override them to fetch data. The empty view only exists after onCreateView, so
 * showEmptyLoading and hideEmptyLoading must not be called before it.
 */
package com.norrenia.pullrefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.norrenia.core.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Base of the older pull-to-refresh screens: the subclass's content in a PtrFrameLayout (the
 * fragment is its handler unless getPtrHandler gives another), with an empty view over it.
 */
public abstract class BasePullRefreshFragment extends Fragment implements PtrHandler, PtrFrameLayout.LoadMoreHandler {
    protected PtrFrameLayout refreshLayout;
    private View emptyView;

    /**
     * Called once per onCreateView, and the returned view becomes the refresh layout's content, so
     * it should be a fresh view each time.
     */
    public abstract View getPullRefreshContentView();

    /**
     * Read only while the view is built, so overriding it later has no effect until the view is
     * created again.
     */
    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.BOTH;
    }

    /**
     * Whatever handler is returned replaces this fragment's refresh callbacks and
     * checkCanDoRefresh for the layout.
     */
    protected PtrHandler getPtrHandler() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        refreshLayout = new PtrFrameLayout(getActivity());
        refreshLayout.setRefreshContent(getPullRefreshContentView());
        refreshLayout.setMode(getRefreshMode());
        refreshLayout.setPtrHandler(getPtrHandler());
        root.addView(refreshLayout);
        emptyView = inflater.inflate(R.layout.layout_service_empty, root, false);
        emptyView.setVisibility(View.GONE);
        // The empty view is added after the refresh layout, so when shown it draws on top of it
        // and covers the list.
        root.addView(emptyView);
        return root;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start a refresh only when the content is at its top: canScrollVertically(-1)
        // stays true while there is still room to scroll up.
        return !content.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
    }

    public void showEmptyLoading() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyLoading() {
        emptyView.setVisibility(View.GONE);
    }
}
