/*
 * Builds a tab pager whose pages are the child columns of one CMS column, looked up by id.
 * newInstance stores the id and a show type in the arguments. onCreate reads them back, and
 * handleShowType turns the type into the back flag and the header height. initData maps each child
 * through ColumnFragmentManager to a page fragment and a title, then calls initView to style the
 * tab strip. When the column or its child list is missing, initData leaves the page lists
 * untouched and skips initView.
 */
package com.norrenia.lscms.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import com.norrenia.lscms.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.business.ColumnFragmentManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.lscms.app.model.ScrollItem;

import java.util.ArrayList;

/**
 * 可配置的viewpager 控件
 * */
public class ColumnsPagerFragment extends AbsPagerFragment{

    public static final String BUNDLE_COLUMN_ID = "bundle_column_id";
    public static final String BUNDLE_SHOW_TYPE = "bundle_show_type";

    /**
     * Id of the parent column whose children become the pages; read from the arguments in
     * onCreate.
     */
    private long columnId;
    private  boolean isShowBack = false;


    public static ColumnsPagerFragment newInstance(long columnId, ShowType showType){
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_COLUMN_ID, columnId);
        bundle.putSerializable(BUNDLE_SHOW_TYPE, showType);
        ColumnsPagerFragment fragment = new ColumnsPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        columnId = bundle.getLong(BUNDLE_COLUMN_ID);
        ShowType showType = (ShowType) bundle.getSerializable(BUNDLE_SHOW_TYPE);
        handleShowType(showType);
    }

    /**
     * Only show_middle turns on the back button, and only show_top changes headerHegiht, to 32;
     * show_bottom and null keep the defaults.
     */
    private void handleShowType(ShowType showType) {
        if(showType == ShowType.show_middle){
            isShowBack = true;
        }
        if(showType == ShowType.show_top){
            headerHegiht = 32;
        }
    }

    @Override
    protected void initData() {
        ColumnCmsEntry parent = ColumnBasicListManager.getInstance().findEntryById(columnId);
        if(parent != null && parent.getDlist() != null){
            // New lists on each call, so a repeated call does not append the pages twice.
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            for (ColumnCmsEntry entry: parent.getDlist()){
                ScrollItem scrollItem = ColumnFragmentManager.getInstance().getScrollItemByCategory(entry);
                // Children with no matching scroll item are skipped. The fragment and the title
                // are added together, which keeps both lists aligned by index, so tab i shows page
                // i.
                if(scrollItem != null){
                    fragments.add(scrollItem.getFragment());
                    titles.add(scrollItem.getItemTitle());
                }
            }
            initView();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        stutasBar.setVisibility(View.GONE);
        tabText.setSelectedTabIndicatorHeight(0);
        tabText.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Relies on fragments already being filled, which initData does before calling this. Six
        // or more pages scroll; five or fewer are fixed.
        if(fragments.size() > 5) {
            tabText.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else {
            tabText.setTabMode(TabLayout.MODE_FIXED);
        }
        relativeHeader.setBackgroundResource(R.color.white);
        // The first color is for unselected tabs, the second for the selected one.
        tabText.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#FB4C4C"));
    }

    /**
     * True only when the fragment was created with show_middle.
     */
    @Override
    public boolean isShowBack() {
        return isShowBack;
    }

    public enum ShowType{
        show_top,
        show_bottom,
        show_middle,
    }
}
