/*
 * Builds a bottom tab bar from the subclass's items, colours each item for its selected and
 * unselected states, and wires taps to showTab; the constructor then shows tab 0. showTab looks up
 * a tab's fragment by its tag before asking createFragment. Each tab's fragment is therefore added
 * once and afterwards only hidden and shown. current tracks which fragment is visible across
 * calls.
 */
package com.norrenia.home.ui.activity.tabitem;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrenia.core.widget.home.IBottomItemData;
import com.norrenia.core.widget.home.MainTabNavigationView;
import com.norrenia.home.R;

import java.util.List;

/**
 * The main screen's bottom tabs: puts getBottomItemData on the navigation view and shows the first
 * tab. A tab's fragment is created once and kept; a tab without one goes to nullItemClick.
 */
public abstract class AbsMainTabItem {
    protected Context context;
    private final FragmentManager fragmentManager;
    /**
     * The fragment on screen now; it is null until the first tab has been shown.
     */
    private Fragment current;

    public AbsMainTabItem(FragmentManager fragmentManager, MainTabNavigationView mainTabNavigationView) {
        this.fragmentManager = fragmentManager;
        context = mainTabNavigationView.getContext();
        List<IBottomItemData> items = getBottomItemData();
        for (IBottomItemData item : items) {
            item.setSelectedColor(ContextCompat.getColor(context, R.color.main_tab_selected));
            item.setUnselectedColor(ContextCompat.getColor(context, R.color.main_tab_unselected));
        }
        mainTabNavigationView.setItems(items, this::showTab);
        showTab(0);
    }

    protected abstract Fragment createFragment(int index);

    protected abstract List<IBottomItemData> getBottomItemData();

    protected abstract void nullItemClick(int index);

    private void showTab(int index) {
        // The tag carries the tab's index, e.g. main_tab_2, so a fragment already in the manager
        // is found again instead of being recreated.
        String tag = "main_tab_" + index;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(index);
        }
        // createFragment may return null for a tab that opens something else; in that case the
        // current tab stays on screen.
        if (fragment == null) {
            nullItemClick(index);
            return;
        }
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_tab_content, fragment, tag);
        }
        // commitNow applies the change at once, so isAdded and findFragmentByTag already see it on
        // the next tap.
        transaction.commitNow();
        current = fragment;
    }
}
