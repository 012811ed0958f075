package com.norrenia.core.widget.home;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One cell of the bottom tab bar.
 */
public interface IBottomItemData {
    void setSelectedUrl(String selectedUrl);

    void setUnselectedUrl(String unselectedUrl);

    void setSelectedColor(int selectedColor);

    void setUnselectedColor(int unselectedColor);

    void setItemTitle(String itemTitle);

    String getSelectedUrl();

    String getUnselectedUrl();

    int getSelectedColor();

    int getDefaultSelectedIcon();

    int getDefaultUnselectedIcon();

    int getUnselectedColor();

    String getItemTitle();

    ConstraintLayout createRoot(Context context, boolean isSelect);

    /** false: a tap on the cell keeps the current selection. */
    boolean upDataUI();
}
