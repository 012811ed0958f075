package com.norrenia.core.base.mvp.presenter;

/**
 * A presenter, given its view by the fragment that creates it.
 */
public interface BasePresenter {
    void attachView(Object view);
}
