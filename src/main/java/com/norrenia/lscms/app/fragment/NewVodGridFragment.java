/*
 * Shows one column group's child entries in a vertical list, with the entry picked by
 * LocationSaveUtils moved to the front. The key argument chooses the group. initData rebuilds the
 * list on view creation, on refresh, and whenever an Intent with the top-spinner action arrives on
 * RxBus. getPullRefreshContentView creates the adapter that initData fills, and onDestroyView ends
 * the bus subscription that initAction starts.
 */
package com.norrenia.lscms.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.norrenia.core.rx.RxBus;
import com.norrenia.lscms.app.adapter.NewVodGridAdapter;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.business.LocationSaveUtils;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.pullrefresh.BasePullRefreshFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewVodGridFragment extends BasePullRefreshFragment {
    private RecyclerView recyclerView;
    private NewVodGridAdapter adapter;
    private String mKey;
    private Subscription topSpinnerSelectSubscription;

    public static NewVodGridFragment newInstance(String type) {
        NewVodGridFragment gridFragment = new NewVodGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", type);
        gridFragment.setArguments(bundle);
        return gridFragment;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        doBundle();
        initData();
        initAction();
    }

    private void doBundle() {
        Bundle b = getArguments();
        if (b != null) {
            mKey = b.getString("key", "");
        }
    }

    private void initData() {
        List<ColumnCmsEntry> columns;
        // An empty or missing key falls back to the "vod" group. If the key lookup returns null,
        // the same key is tried as a category.
        if (TextUtils.isEmpty(mKey)) {
            columns = ColumnBasicListManager.getInstance().findDllListByKey("vod");
        } else {
            columns = ColumnBasicListManager.getInstance().findDllListByKey(mKey);
        }
        if (columns == null) {
            columns = ColumnBasicListManager.getInstance().findDlistByCategroy(mKey);
        }
        List<ColumnCmsEntry> newList = new ArrayList<>();
        if (columns != null && columns.size() > 0) {
            // The picked entry goes first, and every other entry whose name differs follows in its
            // original order. For columns A, B, C with B picked, the list becomes B, A, C, and any
            // further entry named like B is dropped. With nothing picked, the list is copied as
            // is.
            ColumnCmsEntry cmsEntry = LocationSaveUtils.getCurrentEntry(columns);
            if (cmsEntry != null) {
                newList.add(cmsEntry);
                for (ColumnCmsEntry ch : columns) {
                    if (!TextUtils.equals(cmsEntry.getName(), ch.getName())) {
                        newList.add(ch);
                    }
                }
            } else {
                newList.addAll(columns);
            }
        }
        // An empty list is still set, which clears old rows, and the refresh indicator is ended in
        // every case.
        adapter.update(newList,false);
        refreshLayout.refreshComplete();
    }


    @Override
    public View getPullRefreshContentView() {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new NewVodGridAdapter(getActivity()));
        return recyclerView;
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        // Mode NONE turns off pulling, so the list reloads only through initData's other callers.
        return PtrFrameLayout.Mode.NONE;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        super.onRefreshBegin(ptrFrameLayout);
        initData();
    }

    private void initAction() {
        topSpinnerSelectSubscription = RxBus.getInstance()
                .toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Only the top-spinner select action triggers a reload; other Intents on
                        // the bus are ignored.
                        if(intent.getAction().equals("com.norrenia.lscms.app.util.TOPSPINNER_SELECT_type")){
                            // Skips the reload when the fragment is detached or its activity is
                            // finishing.
                            if (getContext() != null && getActivity() != null && !getActivity().isFinishing()){
                                initData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the bus from delivering events to this fragment after its view is
        // destroyed; a new view subscribes again.
        super.onDestroyView();
        if(topSpinnerSelectSubscription != null){
            topSpinnerSelectSubscription.unsubscribe();
        }
    }
}
