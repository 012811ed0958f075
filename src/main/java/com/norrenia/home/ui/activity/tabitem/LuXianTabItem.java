/*
 * Supplies the five tabs of a bottom navigation bar to AbsMainTabItem. One method turns a tab
 * index into the Fragment shown for that tab, and another builds the icon and title entries.
 * Fragments come from routers reached through RouteCenter, so this class never constructs a
 * fragment class directly. The entry list and the switch in createFragment use the same order, so
 * list position n and case n describe one tab, and adding or moving a tab means changing both.
 */
package com.norrenia.home.ui.activity.tabitem;

import android.util.Size;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.widget.home.BottomItemData;
import com.norrenia.core.widget.home.IBottomItemData;
import com.norrenia.core.widget.home.MainTabNavigationView;
import com.norrenia.home.R;
import com.norrenia.modulecommon.RouteCenter;

import java.util.ArrayList;
import java.util.List;

public class LuXianTabItem extends AbsMainTabItem {

    public LuXianTabItem(FragmentManager fragmentManager, MainTabNavigationView mainTabNavigationView) {
        super(fragmentManager, mainTabNavigationView);
    }

    @Override
    protected Fragment createFragment(int index) {
        Fragment fragment = null;
        // Indexes 0 to 4 each get a fragment from a router. The two column fragments differ only
        // by the code string passed to getColumnFragment. Any other index falls to default and
        // returns null.
        switch (index) {
            case 0:
                fragment = RouteCenter.cmsRouter().getCmsFirstRecommendFragment();
                break;
            case 1:
                fragment = RouteCenter.cmsRouter().getColumnFragment("luxian_fuwu");
                break;
            case 2:
                fragment = RouteCenter.serviceAccountRouter().getServiceMainFragment();
                break;
            case 3:
                fragment = RouteCenter.cmsRouter().getColumnFragment("luxian_wenzheng");
                break;
            case 4:
                fragment = RouteCenter.userCenterRouter().getMyInfoFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    protected List<IBottomItemData> getBottomItemData() {
        // The list is built fresh on every call, with capacity 5 for the five entries below. Each
        // entry has a selected icon, a gray unselected icon and a text size of 10.
        List<IBottomItemData> dataList = new ArrayList<>(5);
        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.luxian_icon_first)
                .setDefaultUnselectedIcon(R.drawable.luxian_icon_first_gray)
                .setTextSize(10)
                .setItemTitle("首页")
                .create());

        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.luxian_icon_second)
                .setDefaultUnselectedIcon(R.drawable.luxian_icon_second_gray)
                .setTextSize(10)
                .setItemTitle("服务")
                .create());

        // Only the third entry sets an icon size: 45dp square, converted to pixels for this
        // context. The other entries leave icon size unset.
        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.luxian_icon_third)
                .setDefaultUnselectedIcon(R.drawable.luxian_icon_third_gray)
                .setTextSize(10)
                .setIconSize(new Size(PixelUtil.dp2px(context, 45), PixelUtil.dp2px(context, 45)))
                .setItemTitle("龙城号")
                .create());

        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.luxian_icon_fourth)
                .setDefaultUnselectedIcon(R.drawable.luxian_icon_fourth_gray)
                .setTextSize(10)
                .setItemTitle("问政")
                .create());

        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.luxian_icon_fifth)
                .setDefaultUnselectedIcon(R.drawable.luxian_icon_fifth_gray)
                .setTextSize(10)
                .setItemTitle("我的")
                .create());
        return dataList;
    }

    /**
     * Left empty, so this layout does nothing on this hook for any index.
     */
    @Override
    protected void nullItemClick(int index) {

    }
}
