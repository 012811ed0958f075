/*
 * Gives RxJava observers a base where subclasses implement only onSuccess. Raw errors are wrapped
 * by ApiException.from before they reach the overridable onError(ApiException). Its default toasts
 * through RxHttp's stored context, so RxHttp.init must have run first.
 */
package com.ds.http.observer;

import android.widget.Toast;

import com.ds.http.RxHttp;
import com.ds.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each item to onSuccess; a failure reaches onError(ApiException), which toasts its message
 * unless isHideToast().
 */
public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    protected void onError(ApiException e) {
        if (!isHideToast()) {
            Toast.makeText(RxHttp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected boolean isHideToast() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Overload resolution picks the ApiException version, so an override of it sees every
        // failure already converted.
        onError(ApiException.from(e));
    }

    @Override
    public void onComplete() {
    }
}
