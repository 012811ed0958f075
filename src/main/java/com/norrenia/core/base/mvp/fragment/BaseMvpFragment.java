/*
 * Abstract MVP fragment whose lifecycle runs in a fixed order. onAttach keeps the host activity,
 * onCreate builds the presenter and attaches this fragment as its view, onCreateView inflates
 * getLayoutId() and binds the subclass's views with ButterKnife, and onViewCreated calls initView.
 * onDestroyView releases the bindings, while the presenter stays for the fragment's whole life.
 */
package com.norrenia.core.base.mvp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.utils.ToastUtils;

/**
 * Fragment base of the MVP screens: inflates getLayoutId(), binds the subclass's views, creates the
 * presenter from getPresenter() with this fragment as its view, and runs initView() when the view
 * is created, before the subclass's own onViewCreated code.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    /**
     * Set in onCreate, so it already exists when initView or any view code runs.
     */
    protected P mPresenter;
    protected Activity mActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, otherwise a ClassCastException is
        // thrown.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPresenter is called once for each fragment instance, and the result is kept for every
        // view the fragment later creates.
        mPresenter = getPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fills the subclass's bound fields from this view; the Unbinder is kept so that
        // onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view and its bindings are in place when initView starts.
        initView();
    }

    protected void initView() {
    }

    public void getDataFailed(String msg) {
        ToastUtils.toastMsgFunction(getContext(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep views that have been
        // destroyed.
        unbinder.unbind();
    }
}
