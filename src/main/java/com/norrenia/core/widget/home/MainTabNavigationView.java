package com.norrenia.core.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The bottom tab bar: one cell per item (IBottomItemData.createRoot), in a row of equal widths.
 */
public class MainTabNavigationView extends LinearLayout {
    private List<IBottomItemData> items;
    private OnItemClickListener listener;
    private int selected;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public MainTabNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the items, the first one selected. A tap selects its cell unless the item's upDataUI()
     * is false, then tells the listener.
     */
    public void setItems(List<IBottomItemData> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        selected = 0;
        createCells();
    }

    private void createCells() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            View cell = items.get(i).createRoot(getContext(), i == selected);
            cell.setOnClickListener(v -> onCellClick(index));
            addView(cell);
        }
    }

    private void onCellClick(int index) {
        if (index != selected && items.get(index).upDataUI()) {
            selected = index;
            createCells();
        }
        listener.onItemClick(index);
    }
}
