/*
 * Base for MVP fragments whose content sits in a pull-to-refresh container. initView builds a
 * SmartRefreshLoader around refreshContainer with this fragment as the request listener, inserts
 * the subclass's content view, applies its mode and offers the top and bottom slots to hooks.
 * onViewCreated then starts an automatic refresh unless canAutoRefresh is overridden to return
 * false. Subclasses report outcomes through onLoadComplete and onRefreshComplete, and a failed
 * data call finishes the pending request as unsuccessful.
 */
package com.norrenia.core.base.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norrenia.core.R;
import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.base.refresh.IRefreshLoader;
import com.norrenia.core.base.refresh.OnRequestListener;
import com.norrenia.core.base.refresh.SmartRefreshLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 封装刷新列表的fragment
 */

public abstract class BaseRefreshFragment<P extends BasePresenter> extends BaseMvpFragment<P> implements OnRequestListener {

    @BindView(3488)
    protected SmartRefreshLayout refreshContainer;

    @BindView(3142)
    protected LinearLayout emptyLayout;

    @BindView(3194)
    protected FrameLayout frameContent;


    @BindView(3684)
    FrameLayout topContainer;

    @BindView(3015)
    FrameLayout bottomContainer;
    /**
     * 刷新加载器接口
     */
    protected IRefreshLoader refreshLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_refresh;
    }

    protected abstract IRefreshLoader.MODE getMode();

    protected abstract View getRefreshContent();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses refreshLoader, so initView must already have run by this point.
        if (canAutoRefresh()){
            refreshLoader.autoRefresh();
        }
    }

    /**
     * 是否自动刷新数据
     */
    protected boolean canAutoRefresh() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The loader must exist before the mode is set and before any completion call;
        // onLoadComplete and onRefreshComplete assume it is non-null.
        refreshLoader = new SmartRefreshLoader(refreshContainer, this);
        frameContent.addView(getRefreshContent());
        refreshLoader.setRefreshMode(getMode());
        addTopLayout(topContainer);
        addBottomLayout(bottomContainer);
    }

    protected void addTopLayout(FrameLayout topContainer){}

    protected void addBottomLayout(FrameLayout bottomContainer){}


    @Override
    public void getDataFailed(String error) {
        super.getDataFailed(error);
        // Covers a failure that arrives before initView has built the loader.
        if (refreshLoader != null) {
            refreshLoader.finishRequest(false);
        }
    }

    protected void onLoadComplete(boolean loadSuccess) {
        refreshLoader.finishRequest(loadSuccess);
    }

    protected void onRefreshComplete(boolean refreshSucceed) {
        refreshLoader.finishRefresh(refreshSucceed);
    }


}
