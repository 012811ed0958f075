/*
 * Refresh fragment whose content is a RecyclerView built in code, with both pull-to-refresh and
 * load-more enabled.
 */
package com.norrenia.core.base.mvp.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.base.refresh.IRefreshLoader;

/**
 * A paged list: a RecyclerView, set up by initRecyclerContent(), that refreshes and loads more.
 */
public abstract class BaseRecyclerRefreshFragment<P extends BasePresenter> extends BaseRefreshFragment<P> {
    protected RecyclerView recyclerContent;

    protected abstract void initRecyclerContent();

    @Override
    protected IRefreshLoader.MODE getMode() {
        // BOTH turns on load-more as well as pull-to-refresh.
        return IRefreshLoader.MODE.BOTH;
    }

    @Override
    protected View getRefreshContent() {
        // The field has to be set before initRecyclerContent runs, because subclasses configure
        // recyclerContent inside it.
        recyclerContent = new RecyclerView(getContext());
        initRecyclerContent();
        return recyclerContent;
    }
}
