/*
 * Shows one tab and one pager page for each entry that _contentApi.getCWLNames returns. onCreate
 * wires the views, then getCwlName fetches the list off the main thread. Back on the main thread
 * it builds one CaiPiaoInfoFragment and one title per entry, hands both lists to the pager adapter
 * and ties the TabLayout to the pager. The titles and fragments lists are filled in the same loop,
 * so index i in each refers to the same entry.
 */
package com.norrenia.lscms.app.act;

import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrenia.core.common.Util.SystemBarTintManager;
import com.norrenia.core.utils.Util;
import com.norrenia.core.base.activity.BaseActivity;
import com.norrenia.lscms.app.R;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.lscms.app.fragment.CaiPiaoInfoFragment;
import com.norrenia.lscms.app.model.CWLNamesBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CaipiaoInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout caipiao_info_act_finish;
    private TabLayout caipiao_info_title;
    private ViewPager caipiao_info_pager;

    protected ArrayList<Fragment> fragments = new ArrayList<>();
    protected ArrayList<String> titles = new ArrayList<>();
    protected NewsDetailHelper _newsHelper;
    protected ContentCmsApi _contentApi;
    private List<CWLNamesBean> namesBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caipiao_info);
        SystemBarTintManager systemBarTintManager = Util.applyKitKatTranslucency(this, Color.TRANSPARENT);
        systemBarTintManager.setStatusBarTintEnabled(true);// 显示状态栏
        systemBarTintManager.setNavigationBarTintEnabled(true);// 显示导航栏
        _newsHelper = new NewsDetailHelper(this);
        // The API object comes from the helper, so the helper must be built first, and _contentApi
        // must be set before initData starts the fetch that uses it.
        _contentApi = _newsHelper.getmContentCmsApi();
        initViews();
        initData();
    }

    private void initViews() {
        caipiao_info_act_finish = (RelativeLayout) findViewById(R.id.caipiao_info_act_finish);
        caipiao_info_title = (TabLayout) findViewById(R.id.caipiao_info_title);
        caipiao_info_pager = (ViewPager) findViewById(R.id.caipiao_info_pager);
        caipiao_info_act_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        getCwlName();

    }

    @Override
    public void onClick(View view) {

    }

    public void getCwlName() {
        // just emits a single dummy value, so the map step runs once on the io scheduler. toList
        // then wraps that one result in an outer list, which is why the observer receives
        // List<List<CWLNamesBean>>.
        Observable.just(1l).subscribeOn(Schedulers.io()).map(new Func1<Long, List<CWLNamesBean>>() {
            @Override
            public List<CWLNamesBean> call(Long aLong) {
                // The result is also stored in namesBeans, which onNext and the tab listener read
                // instead of the emitted value; the write happens on an io thread before delivery
                // on the main thread.
                namesBeans = _contentApi.getCWLNames();
                return namesBeans;
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<List<CWLNamesBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<List<CWLNamesBean>> lists) {
                for (int i = 0; i < namesBeans.size(); i++) {
                    titles.add(namesBeans.get(i).getTitle());
                    caipiao_info_title.addTab(caipiao_info_title.newTab());
                    caipiao_info_title.getTabAt(i).setText(namesBeans.get(i).getTitle());
                    fragments.add(CaiPiaoInfoFragment.newInstance(namesBeans.get(i).getName()));
                }

                // The adapter holds these same list objects rather than copies, so later changes
                // to fragments or titles show through it.
                caipiao_info_pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
                caipiao_info_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(caipiao_info_title));
                //打开的时候选在第一项
                caipiao_info_pager.setCurrentItem(0);
                //tab与viewpage建立关联
                caipiao_info_title.setupWithViewPager(caipiao_info_pager);
                caipiao_info_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        CaiPiaoInfoFragment.newInstance(namesBeans.get(tab.getPosition()).getName());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        });

    }

    /**
     * Serves pages from lists supplied by the activity; FragmentStatePagerAdapter may destroy
     * off-screen fragments and keep only their saved state.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;

        }

        @Override
        public Fragment getItem(int position) {
            // With the one-argument constructor both lists stay null: getCount then reports zero
            // pages, and getPageTitle falls back to the superclass.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? super.getPageTitle(position) : titles.get(position);
        }
    }


}
