/*
 * Inflates the user page and wires three entries. Comments and points each open their fragment
 * inside a DzTopBarActivity, while coupons go through RouteCenter's coupon service. open passes
 * the fragment's class name and a title bundle built from the clicked entry's own text, so the
 * layout must make those two entry views TextViews.
 */
package com.norrenia.usercenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrenia.cms.ui.fragment.comment.MyCmsCommentsFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.ui.fragment.integral.IntegralInfoFragment;

/**
 * The signed-in user's page: entries to the user's comments, points records and coupons.
 */
public class MyInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info, container, false);
        // requireActivity is called at click time, not when the view is created, so it uses
        // whatever activity hosts the fragment then.
        view.findViewById(R.id.my_info_comments).setOnClickListener(v -> open(v, MyCmsCommentsFragment.class));
        view.findViewById(R.id.my_info_integral).setOnClickListener(v -> open(v, IntegralInfoFragment.class));
        view.findViewById(R.id.my_info_coupons).setOnClickListener(v ->
                RouteCenter.couponService().navigationCouponActivity(requireActivity()));
        return view;
    }

    /** Opens the page under a top bar titled as its entry. */
    private void open(View entry, Class<? extends Fragment> page) {
        // The page is named by its class name for DzTopBarActivity to create. The clicked entry's
        // label becomes the top bar's title, so renaming an entry in the layout also renames the
        // page.
        DzTopBarActivity.start(requireActivity(), page.getName(),
                new Intent().putExtras(DzTopBarActivity.getTitleBundle(0, ((TextView) entry).getText().toString())));
    }
}
