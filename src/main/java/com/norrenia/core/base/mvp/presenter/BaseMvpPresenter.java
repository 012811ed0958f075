package com.norrenia.core.base.mvp.presenter;

/**
 * Presenter base: mView is the view it reports to.
 */
public class BaseMvpPresenter<V> implements BasePresenter {
    protected V mView;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(Object view) {
        mView = (V) view;
    }
}
