/*
 * Builds a lottery screen from the child columns of the "caipiao" CMS column. Each child that maps
 * to a ScrollItem becomes a ViewPager page with a matching tab, and a ListView below shows the
 * latest result for each name the content API returns. onViewCreated wires the views, then
 * initViews fills the pages and calls initData, which fetches the entry that comments are posted
 * to; getCwlName separately loads the names and then chains getCwllatest. App bar offsets decide
 * whether pull-to-refresh may start.
 */
package com.norrenia.lscms.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.ds.app.App;
import com.norrenia.lscms.app.R;
import com.norrenia.lscms.app.act.CaipiaoInfoActivity;
import com.norrenia.lscms.app.adapter.CaiPiaoListAdapter;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.business.ColumnFragmentManager;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.lscms.app.model.CWLNamesBean;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.lscms.app.model.CwlLatestBean;
import com.norrenia.lscms.app.model.ScrollItem;
import com.norrenia.lscms.app.util.LSUtils;
import com.norrenia.lscms.app.view.EnhanceTabLayout;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.norrenia.lzcms.liveroom.util.IsLoginCheck;
import com.norrenia.pullrefresh.BasePullRefreshFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CaiPiaoFragment extends BasePullRefreshFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * onViewCreated calls getLong on getArguments() without a null check, so the fragment has to
     * be created through this factory.
     */
    public static CaiPiaoFragment newInstance(long param1) {
        CaiPiaoFragment fragment = new CaiPiaoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "bundle_column_id";
    private long columnId;
    /**
     * Id of the first content entry in the "cp_hudong" column, set on the main thread when
     * initData's fetch finishes; it stays 0 until then, and onCommendBtn posts comments against
     * whatever value it holds.
     */
    private long cmsId;
    /**
     * Id of the child column whose key is "cp_hudong", set in initViews; 0 when no such child
     * exists.
     */
    private long commendColumnId;
    protected NewsDetailHelper _newsHelper;
    protected ContentCmsApi _contentApi;
    protected IsLoginCheck mloginCheck;
    private AppBarLayout appBarLayout;
    protected EnhanceTabLayout tabText;
    protected ViewPager pagerFragment;
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    protected ArrayList<String> titles = new ArrayList<>();
    private ImageView cp_commend_img;
    private TextView caipiao_more;
    private TextView caipiao_zoushitu;
    /**
     * Latest vertical offset reported by the app bar: 0 when fully expanded, more negative as it
     * collapses; onOffsetChanged compares its absolute value with the collapse threshold.
     */
    private int headerOffSetSize;
    private View floatView;
    private ListView caipiao_list;
    private List<ContentCmsEntry> contentCmsEntryList;
    private List<CWLNamesBean> namesBeans = new ArrayList<>();
    private List<CwlLatestBean.DataBean> latestBeans = new ArrayList<>();
    private CaiPiaoListAdapter listAdapter;
    private CollapsingToolbarLayout toolbar_layout;
    private View view;

    // 下拉刷新与上拉加载使能
    boolean isCanRefresh = false;
    boolean isCanLoadMore = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _newsHelper = new NewsDetailHelper(getActivity());
        _contentApi = _newsHelper.getmContentCmsApi();
        mloginCheck = _newsHelper.getMloginCheck();
        tabText = (EnhanceTabLayout) view.findViewById(R.id.tab_frag);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        caipiao_list = (ListView) view.findViewById(R.id.caipiao_list);
        pagerFragment = (ViewPager) view.findViewById(R.id.pager_frag);
        cp_commend_img = (ImageView) view.findViewById(R.id.cp_commend_img);
        caipiao_more = (TextView) view.findViewById(R.id.caipiao_more);
        caipiao_zoushitu = (TextView) view.findViewById(R.id.caipiao_zoushitu);
        floatView = view.findViewById(R.id.float_view);

        //监听appbarlayout滚动
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                headerOffSetSize = verticalOffset;
            }
        });

        // Opens the comment dialog for cmsId with a ref_id of -1; the image is visible only while
        // an interaction tab is selected, as set by the tab listener below.
        cp_commend_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommendBtn(view, -1L);
            }
        });
        //点击更多监听
        caipiao_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaipiaoInfoActivity.class);
                startActivity(intent);
            }
        });

        //走势图点击监听
        caipiao_zoushitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", "http://m.zhcw.com/fenxi/");
                WhiteTopBarActivity.startAct(getActivity(), BaseAndroidWebFragment.class.getName(), "走势图", "", bundle);
            }
        });

        tabText.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions line up with titles because initViews adds a tab and a title for
                // the same ScrollItem; the comment image shows only when the selected title
                // contains "互动".
                if (titles.get(tab.getPosition()).toString().contains("互动")) {
                    cp_commend_img.setVisibility(View.VISIBLE);
                } else {
                    cp_commend_img.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // initViews has to run before the network calls. Its loop sets commendColumnId, which
        // initData reads right after.
        columnId = getArguments().getLong(ARG_PARAM1);
        initViews();
        getCwlName();
    }


    @Override
    public View getPullRefreshContentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_cai_piao, null);
        return view;
    }

    /**
     * Only children that yield a ScrollItem get a tab, so fragments, titles and tabs stay the same
     * length. If the "caipiao" column or its list is missing, no tabs are added and
     * commendColumnId stays 0.
     */
    public void initViews() {
        // A null column or null child list leaves fragments and titles as their initial empty
        // lists, so initData still sets an adapter, with zero pages.
        ColumnCmsEntry parent = ColumnBasicListManager.getInstance().findColumnByMachine("caipiao");
        if (parent != null && parent.getDlist() != null) {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            for (ColumnCmsEntry entry : parent.getDlist()) {
                if (TextUtils.equals("cp_hudong", entry.getKey())) {
                    commendColumnId = entry.getId();
                }
                // Children with no ScrollItem get no page, but a "cp_hudong" child has already set
                // commendColumnId above even if it yields none.
                ScrollItem scrollItem = ColumnFragmentManager.getInstance().getScrollItemByCategory(entry);
                if (scrollItem != null) {
                    fragments.add(scrollItem.getFragment());
                    titles.add(scrollItem.getItemTitle());
                    tabText.addTab(scrollItem.getItemTitle());
                }
            }
        }
        initData();
    }

    public void initData() {
        if (fragments != null && titles != null && fragments.size() == titles.size()) {
            pagerFragment.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
            pagerFragment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabText.getTabLayout()));
            pagerFragment.setCurrentItem(0);
            tabText.setupWithViewPager(pagerFragment);
        }
        // The emitted value is ignored; map reads commendColumnId directly on the io thread and
        // keeps the fetched list in contentCmsEntryList.
        Observable.just(commendColumnId).subscribeOn(Schedulers.io()).map(new Func1<Long, ContentCmsEntry>() {
            @Override
            public ContentCmsEntry call(Long aLong) {
                contentCmsEntryList = _contentApi.getSyniColumnList(commendColumnId);
                // An empty list makes get(0) throw, which ends the chain in the empty onError, so
                // cmsId keeps its previous value.
                return contentCmsEntryList.get(0);
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ContentCmsEntry>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ContentCmsEntry> contentCmsEntries) {
                // toList wraps the single mapped entry in a one-element list, so index 0 is the
                // entry fetched above.
                cmsId = contentCmsEntries.get(0).getId();
            }
        });
    }

    public void getCwlName() {
        // The emitted id only starts the chain; the names are fetched on the io thread and stored
        // in namesBeans before being emitted.
        Observable.just(commendColumnId).subscribeOn(Schedulers.io()).map(new Func1<Long, List<CWLNamesBean>>() {
            @Override
            public List<CWLNamesBean> call(Long aLong) {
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
                // getCwllatest iterates namesBeans, so it starts only here, after the names
                // arrive; run earlier it would iterate the empty initial list and show no rows.
                getCwllatest();
            }
        });
    }

    public void getCwllatest() {
        // Names are requested one at a time on the io thread and toList keeps their order, so
        // three names give three rows. A failed request or a response with empty data ends the
        // chain in onError and the shown list stays as it was.
        Observable.from(namesBeans).subscribeOn(Schedulers.io()).map(new Func1<CWLNamesBean, CwlLatestBean.DataBean>() {
            @Override
            public CwlLatestBean.DataBean call(CWLNamesBean cwlNamesBean) {
                CwlLatestBean bean = _contentApi.getLastestCwl(cwlNamesBean.getName());
                return bean.getData().get(0);
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CwlLatestBean.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CwlLatestBean.DataBean> cwlLatestBeans) {
                latestBeans.clear();
                latestBeans.addAll(cwlLatestBeans);
                listAdapter = new CaiPiaoListAdapter(getActivity(), latestBeans);
                caipiao_list.setAdapter(listAdapter);
            }
        });
    }

    public void onCommendBtn(View v, long ref_id) {
        if (mloginCheck.checkLogin() && App.getInstance().checkIsVerity()) {
            writeCommendbtn(v, cmsId, ref_id, new DataRequest.DataCallback() {
                @Override
                public void onSuccess(boolean isAppend, Object data) {
                    _newsHelper.closeCommendDialog();
                    ColumnCmsEntry entry = ColumnBasicListManager.getInstance().findEntryById(commendColumnId);
                    // Comment mode 3 gets its own toast and no refresh event; any other mode shows
                    // a success message and posts the string "refresh" on the default EventBus for
                    // subscribers to reload.
                    if (entry.getComment_mode() == 3) {
                        ToastUtils.toastCommendWaitExmainFunction(getActivity());
                    } else {
                        LSUtils.toastMsgFunction(getActivity(), "发表评论成功");
                        EventBus.getDefault().post("refresh");
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    e.printStackTrace();
                    ToastUtils.toastApiexceFunction(getActivity(), e);                }
            });
        }
    }


    public void writeCommendbtn(View v, long id, long ref_id, final DataRequest.DataCallback callback) {
        // The dialog hands back the id, ref_id and typed text; the callback reaches onCommendBtn's
        // handlers only when the API request is actually made.
        _newsHelper.showCommendDialog(v, id, ref_id, new NewsDetailHelper.ICommendDialogLbtnlister() {
            @Override
            public boolean onParams(long id, long ref_id, String context) {
                // Empty or null text shows a toast and sends nothing; login is checked again right
                // before the request.
                if (TextUtils.isEmpty(context)) {
                    ToastUtils.toastNoContentCommendFunction(getActivity());
                } else {
                    if (mloginCheck.checkLogin()) {
                        _contentApi.createCmsCommend(id, ref_id, context, callback);
                    }
                }
                // Returns false in every branch; what that value means to the dialog is decided
                // inside NewsDetailHelper.
                return false;
            }
        });
    }

    @Override
    protected PtrHandler getPtrHandler() {
        return new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only while the app bar is fully expanded, as set by
                // onOffsetChanged; onRefreshBegin does nothing.
                return isCanRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        };
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Three states: expanded at offset 0, partly collapsed while the stored offset is below
        // the app bar height minus floatView height, collapsed otherwise. Example: a 600 px bar
        // and 100 px floatView give a threshold of 500, so -300 is partly collapsed and -500
        // collapsed. The first test reads the parameter, the second headerOffSetSize.
        if (verticalOffset == 0) {
            // 展开状态
            isCanRefresh = true;
            isCanLoadMore = false;
        } else if (Math.abs(headerOffSetSize) < (appBarLayout.getHeight() - floatView.getHeight())) {
            // 未完全收缩
            isCanRefresh = false;
            isCanLoadMore = false;
        } else {
            // 收缩状态
            isCanRefresh = false;
            isCanLoadMore = true;
        }
    }

    /**
     * Holds the fragment's lists by reference as passed when the pager is set up; the one-argument
     * constructor leaves both null, giving zero pages.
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
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles != null ? titles.get(position) : super.getPageTitle(position);
        }
    }
}
