/*
 * Presents a pager of list pages for the columns under the "yingji_guangbo" category, plus a final
 * self-help page, with a title bar and a bottom radio group kept in step with the pager. initData
 * builds one HeadLinePtrFragment per column, appends the self-help page and installs the adapter.
 * initView must run first because initData uses the pager and title views. Page changes and radio
 * checks drive each other through onPageSelected and onCheckedChanged, and both refresh the title
 * from the titles list.
 */
package com.norrenia.lscms.app.act;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrenia.core.utils.Util;
import com.norrenia.core.base.activity.BaseActivity;
import com.norrenia.lscms.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.fragment.HeadLinePtrFragment;
import com.norrenia.lscms.app.fragment.ResueFunctionFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.ArrayList;
import java.util.List;

public class EmergActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView textTitle;
    private ImageView imageBack;
    private RadioGroup radioGroup;
    /**
     * Parallel to titles: index i in both lists describes the same page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.applyKitKatTranslucency(this, Color.TRANSPARENT);
        setContentView(R.layout.activity_emergy);
        initView();
        initData();
    }

    private void initData() {
        // A null result yields no column pages, which leaves self-help as the only page, at index
        // 0.
        List<ColumnCmsEntry> cmsEntries = ColumnBasicListManager.getInstance().findDlistByCategroy("yingji_guangbo");
        if (cmsEntries != null) {
            for (ColumnCmsEntry cmsEntry : cmsEntries) {
                fragments.add(HeadLinePtrFragment.newInstance(cmsEntry.getId(), cmsEntry.getMachine_code(), cmsEntry.getSliderId(), cmsEntry.getDynamicId()));
                titles.add(cmsEntry.getName());
            }

        }
        // Always added last, so titles.size() - 1 is its index and titles is never empty;
        // setText(0) below is therefore always in range.
        fragments.add(new ResueFunctionFragment());
        titles.add("自救");

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(0);
        // The title is set here so that page 0's name shows from the start, without relying on a
        // page-change callback.
        setText(0);

    }

    private void setText(int position) {
        textTitle.setText(titles.get(position));
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        textTitle = (TextView) findViewById(R.id.text_title);
        imageBack = (ImageView) findViewById(R.id.image_back);
        radioGroup = (RadioGroup) findViewById(R.id.group_radio);
        imageBack.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive, so neighbouring lists are
        // not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to the pages 0, 1 and the last one, self-help (the pager keeps 1 within its
        // pages). setCurrentItem triggers onPageSelected, which checks the same button again.
        // Checking an already checked button does not notify, so the two listeners do not loop.
        switch (checkedId) {
            case R.id.bottom_tab_news:
                viewPager.setCurrentItem(0);
                setText(0);
                break;
            case R.id.bottom_tab_science:
                viewPager.setCurrentItem(1);
                // Reading the position back instead of passing 1 keeps setText within range when
                // the pager has fewer pages.
                setText(viewPager.getCurrentItem());
                break;
            case R.id.bottom_tab_self_help:
                viewPager.setCurrentItem(titles.size() - 1);
                setText(titles.size() - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page checks self-help; other positions beyond 1 leave the radio selection
        // unchanged but still update the title.
        switch (position == titles.size() - 1 ? 2 : position == 2 ? -1 : position) {
            case 0:
                radioGroup.check(R.id.bottom_tab_news);
                break;
            case 1:
                radioGroup.check(R.id.bottom_tab_science);
                break;
            case 2:
                radioGroup.check(R.id.bottom_tab_self_help);
                break;
            default:
                break;
        }
        setText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
