/*
 * Coupon home screen that switches among a scanner, a statistics web page and a merchant web page
 * using a bottom RadioGroup. Each check change opens one FragmentTransaction, reloads the three
 * fragment fields from the FragmentManager by tag, hides all of them, and then either shows the
 * chosen fragment or adds a new one under its tag. The transaction is committed immediately, so
 * the next lookup by tag finds it. Back presses go to the fragments first through
 * BackHandlerHelper.
 */
package com.norrenia.coupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrenia.core.utils.Util;
import com.norrenia.coupon.R;
import com.norrenia.coupon.fragment.MerchantWebFragment;
import com.norrenia.coupon.fragment.ScannerFragment;
import com.norrenia.coupon.fragment.StatisticsWebFragment;
import com.ds.fragmentbackhandler.BackHandlerHelper;

/**
 * 优惠券主界面
 */

public class CouponActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String SCANNER_TAG = "scanner_tag";// 扫码 Fragment

    private static final String STATISTICS_TAG = "statistics_tag";// 统计 Fragment

    private static final String MERCHANT_TAG = "merchant_tag";// 商家 Fragment

    private RadioGroup group_radio;// 底部导航

    private FragmentManager fragmentManager;

    /**
     * Only valid during one onCheckedChanged call; showFragment reads it, so it must be opened
     * before showFragment runs.
     */
    private FragmentTransaction fragmentTransaction;

    private ScannerFragment scannerFragment;// 扫码页面

    private StatisticsWebFragment statisticsWebFragment;// 统计页面

    private MerchantWebFragment merchantWebFragment;// 商家页面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.applyKitKatTranslucency(this, getResources().getColor(R.color.transparent));
        setContentView(R.layout.activity_coupon);
        initView();
        initAction();
    }


    private void initView() {
        group_radio = findViewById(R.id.group_radio);
    }

    private void initAction() {
        // The listener and fragmentManager must both be set before check, because check calls
        // onCheckedChanged and opens the scanner tab straight away.
        group_radio.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        group_radio.check(R.id.radio_scanner);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // Reading the fields back by tag picks up fragments added in earlier commits and fragments
        // the FragmentManager restored after recreation. Without this, a second copy would be
        // added.
        reSetFragment(fragmentManager);
        // 隐藏所有fragment
        hideFragments(fragmentTransaction);
        if (checkedId == R.id.radio_scanner) {
            showFragment(scannerFragment, SCANNER_TAG);
        } else if (checkedId == R.id.radio_statistics) {
            showFragment(statisticsWebFragment, STATISTICS_TAG);
        } else if (checkedId == R.id.radio_merchant) {
            showFragment(merchantWebFragment, MERCHANT_TAG);
        }
        //提交事务
        // Committed now: RadioGroup.check fires this twice, and a pending add is not found by tag.
        fragmentTransaction.commitNow();
    }

    private void showFragment(Fragment fragment, String tag) {
        // A fragment not yet found by its tag is created and added under that tag. Any tag other
        // than the scanner and statistics tags yields a MerchantWebFragment.
        if (fragment == null){
            Fragment newFragment = TextUtils.equals(tag, SCANNER_TAG)
                    ? new ScannerFragment()
                    : TextUtils.equals(tag, STATISTICS_TAG)
                    ? new StatisticsWebFragment() : new MerchantWebFragment();
            fragmentTransaction.add(R.id.frame_container,newFragment,tag);
        } else {
            fragmentTransaction.show(fragment);
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        hideFragment(transaction, scannerFragment);
        hideFragment(transaction, statisticsWebFragment);
        hideFragment(transaction, merchantWebFragment);
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    private void reSetFragment(FragmentManager fragmentManager) {
        scannerFragment = (ScannerFragment) fragmentManager.findFragmentByTag(SCANNER_TAG);
        statisticsWebFragment = (StatisticsWebFragment) fragmentManager.findFragmentByTag(STATISTICS_TAG);
        merchantWebFragment = (MerchantWebFragment) fragmentManager.findFragmentByTag(MERCHANT_TAG);

    }



    /**
     * Activity中解决Fragment返回键冲突
     *
     */
    @Override
    public void onBackPressed() {
        //如果不需要分发按返回键的任务，直接调用 super.onBackPressed(); 返回即可
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
