/*
 * Shows a full-screen popup with a seek bar for picking one of four text sizes. When the user
 * releases the bar, its progress is mapped to a state from -1 to 2 and the thumb snaps to 0, 33,
 * 66 or 100. The state is passed to the listener, if one is set. Tapping the empty area of the
 * layout dismisses the popup.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.utils.Util;

public class FrontCheckPopupWindow implements View.OnClickListener {

    protected Context context;
    protected PopupWindow popupWindow;
    protected View popContainer;
    private TextView front_little;
    private TextView front_normal;
    private TextView front_big;
    private TextView front_very_big;
    private SeekBar front_seekbar;
    /**
     * Public and may be null; each notify step checks it first, so no listener means the bar still
     * snaps but nothing is reported.
     */
    public OnFrontCheckListenter frontCheckListenter;


    public FrontCheckPopupWindow(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with no parent, so the popup's own MATCH_PARENT width and height below decide
        // its size.
        popContainer = LayoutInflater.from(context).inflate(R.layout.front_setting_popupwindow_layout, null);
        initView(popContainer);

        popupWindow = new PopupWindow(popContainer);
        // Focusable plus outside-touchable lets the popup take input and close on touches outside
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup fills the screen; its transparent background and the empty view make the area
        // around the panel act as a tap-to-close zone.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        Drawable dw = context.getResources().getDrawable(R.color.transparent);
        popupWindow.setBackgroundDrawable(dw);
    }

    private void initView(View v) {
        View emptyView = v.findViewById(R.id.empty_view);
        front_little = (TextView) v.findViewById(R.id.front_little_text);
        front_normal = (TextView) v.findViewById(R.id.front_normal_text);
        front_big = (TextView) v.findViewById(R.id.front_big_text);
        front_very_big = (TextView) v.findViewById(R.id.front_large_text);
        front_seekbar = (SeekBar) v.findViewById(R.id.front_seekbar);
        front_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("TAG", "onStopTrackingTouch: " + seekBar.getProgress());
                // Progress is bucketed into four bands: 0 to 15, 16 to 48, 49 to 80, and 81 and
                // up. For example, a release at 40 falls in 16 to 48, reports 0 (normal) and snaps
                // the thumb to 33.
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 16) {
                    if (frontCheckListenter != null)
                        frontCheckListenter.frontCheck(-1);
                    // Snapping here triggers onProgressChanged, which is empty, so it causes no
                    // further callbacks or listener calls.
                    front_seekbar.setProgress(0);
                } else if (seekBar.getProgress() >= 16 && seekBar.getProgress() < 49) {
                    if (frontCheckListenter != null)
                        frontCheckListenter.frontCheck(0);
                    front_seekbar.setProgress(33);
                } else if (seekBar.getProgress() >= 49 && seekBar.getProgress() < 81) {
                    if (frontCheckListenter != null)
                        frontCheckListenter.frontCheck(1);
                    front_seekbar.setProgress(66);
                } else if (seekBar.getProgress() >= 81) {
                    if (frontCheckListenter != null)
                        frontCheckListenter.frontCheck(2);
                    front_seekbar.setProgress(100);
                }
            }
        });
        // Starts at the normal size, matching state 0. The listener is not called for this initial
        // position.
        front_seekbar.setProgress(33);
        // Only the normal label is coloured, here. No later step changes any label's colour, so
        // the highlight does not follow the user's choice.
        front_normal.setTextColor(Color.parseColor("#c8000000"));
        emptyView.setOnClickListener(this);
    }

    public void show(View parent) {
        // Anchored to the bottom and lifted by the navigation bar height, so the panel sits above
        // that bar.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, Util.getNavigationBarHeight(context));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setOnFrontCheckListenter(OnFrontCheckListenter onFrontCheckListenter) {
        this.frontCheckListenter = onFrontCheckListenter;
    }

    public interface OnFrontCheckListenter {
        // -1 小，0 正常，1 大，2 超大
        void frontCheck(int checkState);
    }
}
