/*
 * Shows a non-cancelable privacy notice whose text links to the service agreement and privacy
 * policy pages. show() first reads a preferences flag. If the notice was already accepted, it
 * skips the dialog and calls the yes callback at once. Accepting stores the flag, calls the yes
 * callback, posts a UserPrivacyFirstEvent and closes the dialog. The no callback is called with
 * the dialog left open. setYesClick must be called before show().
 */
package com.norrenia.core.widget;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;
import com.norrenia.core.common_components.fragment.NoticeDetailFragment;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.home.model.UserPrivacyFirstEvent;

public class NoticeDialog extends DialogFragment {

    private OnYesClick yesClick;
    private OnNoClick noClick;
    /**
     * Stored as 1 once the user accepts; an absent key reads as 0, which means the notice has not
     * been accepted yet.
     */
    private static final String kUserPrivacyKey = "kUserPrivacyKey";
    /**
     * Assigned only in isFirst(), which show() calls, so the yes handler relies on show() having
     * run first.
     */
    private SharedPreferences preferences;

    /**
     * Returns a new instance each time with no arguments; callbacks must be set through the
     * setters.
     */
    public static NoticeDialog getInstance() {
        NoticeDialog dialogFragment = new NoticeDialog();
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (after a rotation, say), the dialog has lost its callbacks and
        // could not be closed; its host shows a new one with them, so this one goes.
        if (yesClick == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_notice_dialog, container, false);
        TextView contentTextView = v.findViewById(R.id.tv_notice_content);
        TextView tvYes = v.findViewById(R.id.tv_notice_yes);
        TextView tvNo = v.findViewById(R.id.tv_notice_no);
        contentTextView.setText("1.在浏览使用时，我们会收集、使用设备标识信息用于推荐。\n" +
                "2.我们可能会申请位置权限，用于帮助你在发布的信息中展示位置或丰富信息推荐维度。城市位置无需使用位置权限，仅通过ip地址确定城市频道”中的城市及相关信息，不会收集精确位置信息。\n" +
                "3.你可以查看完整版");
        SpannableString fuWuXieYiSpan = new SpannableString("《服务协议》");
        // Tapping the link opens NoticeDetailFragment with the agreement key and title;
        // updateDrawState colours the link text.
        fuWuXieYiSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NoticeDetailFragment.start(getContext(), "fuwuxieyi", "服务协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff6eb6d7"));
            }
        }, 0, fuWuXieYiSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.append(fuWuXieYiSpan);
        SpannableString spannableString = new SpannableString("和");
        contentTextView.append(spannableString);
        SpannableString yinSiZhengCeSpan = new SpannableString("《隐私政策》");
        yinSiZhengCeSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NoticeDetailFragment.start(getContext(), "yinsizhengce", "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff6eb6d7"));
            }
        }, 0, yinSiZhengCeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView.append(yinSiZhengCeSpan);
        SpannableString newSpanString = new SpannableString("以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n \n" +
                "如果你同意请点击下面的按钮以接受我们的服务，反之则点击不同意。");
        contentTextView.append(newSpanString);
        // Without a link movement method the clickable spans would draw but would not receive
        // taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Does nothing unless a yes callback is set. The order is: notify, persist the accepted
        // flag, broadcast the event, then dismiss.
        tvYes.setOnClickListener(v1 -> {
            if (yesClick != null) {
                yesClick.onYesClick();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(kUserPrivacyKey, 1);
                editor.apply();
                RxBus.getInstance().post(new UserPrivacyFirstEvent());
                dismiss();
            }
        });
        // Declining only notifies. The dialog stays open and cannot be cancelled, so closing it is
        // left to the callback's owner.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noClick != null) {
                    noClick.onNoClick();
                }
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside taps cannot close the notice, so it closes only through the yes
        // button or the owner's own code.
        setCancelable(false);
        Window window = getDialog().getWindow();
        //居中显示
        window.setGravity(Gravity.CENTER);
        //去除默认的边框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to 80% of screen width and 60% of height; on a 1080 by 1920 screen that
        // is 864 by 1152 pixels.
        if (window != null)
            window.setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.6));
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // After acceptance the dialog is never added. The yes callback runs synchronously instead,
        // so callers get one path either way.
        if (!isFirst()) {
            yesClick.onYesClick();
        } else {
            super.show(manager, tag);
        }
    }

    /**
     * Also initializes the preferences field used by the yes button; returns true while the key is
     * absent or 0.
     */
    public boolean isFirst() {
        preferences = PreferenceManager.getDefaultSharedPreferences(CoreApp.getAppInstance());
        int count = preferences.getInt(kUserPrivacyKey, 0);
        return count == 0;
    }

    public void setYesClick(OnYesClick yesClick) {
        this.yesClick = yesClick;
    }

    public void setNoClick(OnNoClick noClick) {
        this.noClick = noClick;
    }

    public interface OnYesClick {
        void onYesClick();
    }

    public interface OnNoClick {
        void onNoClick();
    }
}
