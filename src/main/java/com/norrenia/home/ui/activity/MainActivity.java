/*
 * Startup goes through three gated steps: the notice dialog, the guide, then the tabs. Declining
 * the dialog finishes the activity, while accepting it calls showGuide. showGuide skips straight
 * to the tabs when the guide preference is already set. Otherwise it shows the guide's three
 * images, and the guide's jump button stores the preference, dismisses the guide and shows the
 * tabs. The tabs wait for ColumnBasicListManager to finish loading, and then the build type
 * decides which tab set fills the navigation view.
 */
package com.norrenia.home.ui.activity;

import android.os.Bundle;

import com.norrenia.core.base.activity.BaseActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.PreferenceUtils;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.core.widget.home.MainTabNavigationView;
import com.norrenia.home.R;
import com.norrenia.home.ui.activity.tabitem.LuXianTabItem;
import com.norrenia.home.ui.activity.tabitem.ShiMianTabItem;

import java.util.Arrays;

/**
 * The launcher: the consent dialog, then on first run the guide, then the bottom tabs of the build.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NoticeDialog noticeDialog = NoticeDialog.getInstance();
        noticeDialog.setYesClick(this::showGuide);
        noticeDialog.setNoClick(this::finish);
        noticeDialog.show(getSupportFragmentManager(), "notice");
    }

    private void showGuide() {
        // The preference is set by the jump listener below, so the guide keeps appearing until it
        // has been jumped once.
        if (PreferenceUtils.isShowMainGuide(this)) {
            showTabs();
            return;
        }
        GuideViewHolder guide = new GuideViewHolder(findViewById(R.id.main_guide));
        guide.setImageResources(Arrays.asList(R.drawable.guide_first, R.drawable.guide_second, R.drawable.guide_third));
        guide.setOnJumpListener(v -> {
            PreferenceUtils.setShowMainGuideState(this, true);
            guide.dismiss();
            showTabs();
        });
        guide.show();
    }

    /** Once the column tree is in: the tabs' fragments are its columns. */
    private void showTabs() {
        ColumnBasicListManager.getInstance().whenLoaded(() -> {
            MainTabNavigationView navigation = findViewById(R.id.main_tab_navigation);
            // LUXIAN builds get their own tab set; every other build falls back to ShiMianTabItem.
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUXIAN) {
                new LuXianTabItem(getSupportFragmentManager(), navigation);
            } else {
                new ShiMianTabItem(getSupportFragmentManager(), navigation);
            }
        });
    }
}
