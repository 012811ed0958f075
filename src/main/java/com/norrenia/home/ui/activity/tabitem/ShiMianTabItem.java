/*
 * Supplies a five-entry bottom navigation bar to AbsMainTabItem, pairing each tab index with a
 * Fragment from RouteCenter's routers and with an icon and title entry. Only the first four
 * indexes get a fragment. The fifth entry instead opens a web page in a separate screen through
 * nullItemClick. Entries are built in the same order as the switch cases, so list position n and
 * case n describe one tab.
 */
package com.norrenia.home.ui.activity.tabitem;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.widget.home.BottomItemData;
import com.norrenia.core.widget.home.IBottomItemData;
import com.norrenia.core.widget.home.MainTabNavigationView;
import com.norrenia.home.R;
import com.norrenia.modulecommon.RouteCenter;

import java.util.ArrayList;
import java.util.List;

public class ShiMianTabItem extends AbsMainTabItem {

    public ShiMianTabItem(FragmentManager fragmentManager, MainTabNavigationView mainTabNavigationView) {
        super(fragmentManager, mainTabNavigationView);
    }

    @Override
    protected Fragment createFragment(int index) {
        Fragment fragment = null;
        // Cases 1 and 2 ask the same router for menu fragments chosen by code string. Index 4, and
        // any index out of range, get null.
        switch (index) {
            case 0:
                fragment = RouteCenter.cmsRouter().getCmsFirstRecommendFragment();
                break;
            case 1:
                fragment = RouteCenter.cmsRouter().getMenuFragmentByCode("shimian-btm-video");
                break;
            case 2:
                fragment = RouteCenter.cmsRouter().getMenuFragmentByCode("shimian-btm-live");
                break;
            case 3:
                fragment = RouteCenter.serviceAccountRouter().getServiceMainFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    protected List<IBottomItemData> getBottomItemData() {
        // Every entry sets a title, a text size of 12, and a pair of selected and gray unselected
        // icons.
        List<IBottomItemData> dataList = new ArrayList<>(5);
        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.shimian_icon_first)
                .setDefaultUnselectedIcon(R.drawable.shimian_icon_first_gray)
                .setItemTitle("资讯")
                .setTextSize(12)
                .create());

        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.shimian_icon_second)
                .setDefaultUnselectedIcon(R.drawable.shimian_icon_second_gray)
                .setItemTitle("短视频")
                .setTextSize(12)
                .create());

        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.shimian_icon_third)
                .setDefaultUnselectedIcon(R.drawable.shimian_icon_third_gray)
                .setItemTitle("直播")
                .setTextSize(12)
                .create());

        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.shimian_icon_fourth)
                .setDefaultUnselectedIcon(R.drawable.shimian_icon_fourth_gray)
                .setItemTitle("微圈")
                .setTextSize(12)
                .create());

        // Only the fifth entry calls setUpdateUI(false). It is also the one index that
        // createFragment leaves without a fragment.
        dataList.add(new BottomItemData.Builder(context)
                .setDefaultSelectedIcon(R.drawable.shimian_icon_fifth)
                .setDefaultUnselectedIcon(R.drawable.shimian_icon_fifth_gray)
                .setUpdateUI(false)
                .setItemTitle("商城")
                .setTextSize(12)
                .create());
        return dataList;
    }

    @Override
    protected void nullItemClick(int index) {
        // Only index 4 is handled. The address is AppApiManager's mobile web URL with "/eshop"
        // appended, stored under the key BaseAndroidWebFragment_web_url. WhiteTopBarActRouter then
        // opens CanGoBackWebFragment, using the fifth entry's title as the screen title. Any other
        // index does nothing.
        if (index == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("BaseAndroidWebFragment_web_url", AppApiManager.getInstance().getMobileWebUrl() + "/eshop");
            WhiteTopBarActRouter.routeAct(context, CanGoBackWebFragment.class.getName(), "商城", "", bundle);
        }
    }
}
