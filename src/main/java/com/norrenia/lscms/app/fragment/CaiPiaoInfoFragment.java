/*
 * Shows recent lottery results for one name passed in the arguments, in a ListView whose row count
 * is chosen from a bottom popup. onViewCreated reads the name and starts getCwllatest; each popup
 * option sets size and calls getCwllatest again, which refills the list and sets a new adapter.
 */
package com.norrenia.lscms.app.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.lscms.app.R;
import com.norrenia.lscms.app.adapter.CaiPiaoListAdapter;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.lscms.app.model.CwlLatestBean;
import com.norrenia.lscms.app.view.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CaiPiaoInfoFragment extends Fragment {

    public static CaiPiaoInfoFragment newInstance(String param1) {
        CaiPiaoInfoFragment fragment = new CaiPiaoInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "bundle_caipiao";
    protected NewsDetailHelper _newsHelper;
    protected ContentCmsApi _contentApi;
    private LinearLayout caipiao_info_frag_mian;
    private LinearLayout caipiao_info_search;
    private View view;
    /**
     * Number of results requested per fetch: 10 by default, then 10, 20 or 50 as picked in the
     * popup.
     */
    private int size = 10;
    private ListView listView;
    private String name;
    private CaiPiaoListAdapter listAdapter;
    private List<CwlLatestBean.DataBean> listBeans = new ArrayList<>();
    private List<CwlLatestBean.DataBean> latestBeans = new ArrayList<>();
    private CustomPopWindow popWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_caipiao_info, null);
        listView = (ListView) view.findViewById(R.id.caipiao_info_list);
        caipiao_info_search = (LinearLayout) view.findViewById(R.id.caipiao_info_search);
        caipiao_info_frag_mian = (LinearLayout) view.findViewById(R.id.caipiao_info_frag_mian);
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, name stays null and is passed to the API unchanged.
        if (bundle != null) {
            name = bundle.getString(ARG_PARAM1);
        }
        _newsHelper = new NewsDetailHelper(getActivity());
        _contentApi = _newsHelper.getmContentCmsApi();
        getCwllatest();
        //设置列表数量监听
        caipiao_info_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoosePop();
            }
        });
    }

    public void getCwllatest() {
        // The map step, on the io thread, clears listBeans and refills it from one getCwlList
        // call, then returns the result of a second call. onNext ignores that emitted list and
        // shows listBeans, which map has filled before onNext runs on the main thread. Errors
        // reach the empty onError and leave the shown list as it was.
        Observable.just(name).subscribeOn(Schedulers.io()).map(new Func1<String, List<CwlLatestBean.DataBean>>() {
            @Override
            public List<CwlLatestBean.DataBean> call(String s) {
                listBeans.clear();
                listBeans.addAll(_contentApi.getCwlList(name, size));
                return _contentApi.getCwlList(name, size);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CwlLatestBean.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CwlLatestBean.DataBean> cwlLatestBeans) {
                // Cleared and refilled on every fetch and handed to a fresh adapter, so switching
                // size from 50 to 10 shrinks the list to the new result.
                latestBeans.clear();
                latestBeans.addAll(listBeans);
                listAdapter = new CaiPiaoListAdapter(getActivity(), latestBeans);
                listView.setAdapter(listAdapter);
            }
        });
    }

    /**
     * Each option dismisses the popup and clears popWindow before setting size and refetching;
     * popWindow is kept only so those clicks can close it.
     */
    public void showChoosePop() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_caipiao_choose, null);
        TextView caipiao_pop_text1 = (TextView) view.findViewById(R.id.caipiao_pop_text1);
        TextView caipiao_pop_text2 = (TextView) view.findViewById(R.id.caipiao_pop_text2);
        TextView caipiao_pop_text3 = (TextView) view.findViewById(R.id.caipiao_pop_text3);
        caipiao_pop_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                    popWindow = null;
                }
                size = 10;
                getCwllatest();
            }
        });
        caipiao_pop_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                    popWindow = null;
                }
                size = 20;
                getCwllatest();
            }
        });
        caipiao_pop_text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                    popWindow = null;
                }
                size = 50;
                getCwllatest();
            }
        });
        // The popup spans the screen width, sits at the bottom of the main layout and dims the
        // background to 0.7 alpha.
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(view).enableBackgroundDark(true).setBgDarkAlpha(0.7f).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create()
                .showAtLocation(caipiao_info_frag_mian, Gravity.BOTTOM, 0, 0);
    }
}
