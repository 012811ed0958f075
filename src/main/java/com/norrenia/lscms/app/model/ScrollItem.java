package com.norrenia.lscms.app.model;

import androidx.fragment.app.Fragment;

/**
 * One tab of a column screen: its title and its page.
 */
public class ScrollItem {
    private final String itemTitle;
    private final Fragment fragment;

    public ScrollItem(String itemTitle, Fragment fragment) {
        this.itemTitle = itemTitle;
        this.fragment = fragment;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
