/*
 * Wraps a root view with show and dismiss toggles and a subclass hook for binding child views.
 */
package com.norrenia.core.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseViewHolder {
    private View mRoot;
    private Context mContext;

    public BaseViewHolder(View root) {
        this.mRoot = root;
        mContext = mRoot.getContext();
        // initView runs inside the constructor, before a subclass's field initializers, so it may
        // rely only on the root and context.
        initView(mRoot);
    }

    protected Context getContext() {
        return mContext;
    }

    public BaseViewHolder(Context context, int layout) {
        this(LayoutInflater.from(context).inflate(layout, null));
    }

    protected void updateView(View root) {

    }

    public void dismiss() {
        if (mRoot.getVisibility() == View.VISIBLE)
            mRoot.setVisibility(View.GONE);
    }

    public void show() {
        if (mRoot.getVisibility() != View.VISIBLE)
            mRoot.setVisibility(View.VISIBLE);
        // Runs on every show, even when the root is already visible, so subclasses can refresh
        // content here.
        updateView(mRoot);
    }

    protected abstract void initView(View root);
}
