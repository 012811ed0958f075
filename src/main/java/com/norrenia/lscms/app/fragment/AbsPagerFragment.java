/*
 * Lays out a status bar, a header, a tab row and a ViewPager, and leaves the content to the
 * subclass. onViewCreated finds the views and sizes the header when headerHegiht is above 0. It
 * shows the back button only when isShowBack says so, then calls initData. initData must fill
 * fragments and titles in the same order and then call initView. initView sets the pager adapter
 * and links the tabs to it; until then no page is shown.
 */
package com.norrenia.lscms.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrenia.core.utils.Util;
import com.norrenia.lscms.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages under a header of tabs (and a back button when isShowBack). initData fills fragments and
 * titles and calls initView, which shows them.
 */
public abstract class AbsPagerFragment extends Fragment {
    /** The header's height in dp (0: the layout's). */
    protected int headerHegiht;
    /**
     * Index i of fragments and of titles describes the same page; getPageTitle reads titles by the
     * pager's position, so the two lists must be the same length.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected List<String> titles = new ArrayList<>();
    protected View stutasBar;
    protected View relativeHeader;
    protected TabLayout tabText;
    protected ViewPager viewPager;

    protected abstract void initData();

    public boolean isShowBack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_abs_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stutasBar = view.findViewById(R.id.abs_pager_status_bar);
        relativeHeader = view.findViewById(R.id.abs_pager_header);
        tabText = view.findViewById(R.id.abs_pager_tabs);
        viewPager = view.findViewById(R.id.abs_pager_pager);
        if (headerHegiht > 0) {
            // The header's existing LayoutParams are changed before the first layout pass, so the
            // new height applies without calling setLayoutParams; e.g. headerHegiht 48 gives 48 dp
            // converted to pixels.
            relativeHeader.getLayoutParams().height = Util.dp2px(getActivity(), headerHegiht);
        }
        View back = view.findViewById(R.id.abs_pager_back);
        back.setVisibility(isShowBack() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> getActivity().onBackPressed());
        initData();
    }

    protected void initView() {
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after the adapter is set.
        tabText.setupWithViewPager(viewPager);
    }
}
