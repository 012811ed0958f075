/*
 * Screen for picking one merchant from the list held by CouponManager. The caller opens it through
 * start, passing whether this is a change to an existing choice and the currently chosen id. On
 * creation it reads those extras, marks the matching entity as selected and hands the list to
 * MerchantSelectAdapter. Confirming stores the first selected entity in CouponManager. When this
 * is not a change, it moves on to CouponActivity; either way the screen then closes. When it is a
 * change, finish also plays a slide-out animation.
 */
package com.norrenia.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.base.activity.BaseActivity;
import com.norrenia.coupon.R;
import com.norrenia.coupon.adapter.MerchantSelectAdapter;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.coupon.model.MerchantEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选商家界面
 */

public class MerchantSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These extra keys are shared by start, which writes them, and initData, which reads them.
     */
    private final static String MODIFY_SELECT = "modify_select";// 是否修改选择

    private final static String SELECTED_ID = "selected_id"; // 己选商家ID

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.ui_merchant_select_iv_back);
        mTvTitle = (TextView) findViewById(R.id.ui_merchant_select_tv_title);
        mBtnSure = (Button) findViewById(R.id.ui_merchant_select_btn_sure);
        mRvMerchantList = (RecyclerView) findViewById(R.id.ui_merchant_select_rv_merchant_list);
        // Status bar colouring is only applied on API 21 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (window != null) {
                window.setStatusBarColor(0xfff34540);
            }
        }
    }

    private void addEvents() {
        mIvBack.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }

    /**
     * Runs after initViews, because it writes to mBtnSure, mTvTitle and mRvMerchantList.
     */
    private void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            modifySelect = intent.getBooleanExtra(MODIFY_SELECT, false);
            selectedId = intent.getStringExtra(SELECTED_ID);
        }
        mBtnSure.setText("确定");
        mTvTitle.setText("选商家");
        mRvMerchantList.setLayoutManager(new LinearLayoutManager(this));
        mRvMerchantList.setAdapter(mAdapter = new MerchantSelectAdapter(this));
        List<MerchantEntity> dataList = CouponManager.getMerchantList();
        if (selectedId != null && dataList != null) {
            // A non-numeric id makes parseInt throw NumberFormatException. For example, "7" marks
            // the entity with id 7 as selected and clears the flag on every other entity. Null
            // entries are skipped. With no id, existing flags stay as they are.
            int id = Integer.parseInt(selectedId);
            for (MerchantEntity data : dataList) {
                if (data == null) {
                    continue;
                }
                data.setSelected(id == data.getId());
            }
        }
        showMerchantList(dataList);
    }

    private void showMerchantList(List<MerchantEntity> dataList) {
        mAdapter.setMerchantList(dataList);
        mAdapter.notifyDataSetChanged();
    }

    private ImageView mIvBack = null;

    private TextView mTvTitle = null;

    private Button mBtnSure = null;

    private RecyclerView mRvMerchantList = null;

    private MerchantSelectAdapter mAdapter = null;

    private boolean modifySelect = false;// 是否修改选择

    private String selectedId = null;// 已选商家ID

    /**
     * Builds the intent with the two extras that initData reads back; selectedId may be null.
     */
    public static void start(Context context, boolean modifySelect, String selectedId) {
        Intent starter = new Intent(context, MerchantSelectActivity.class);
        starter.putExtra(MODIFY_SELECT, modifySelect);
        starter.putExtra(SELECTED_ID, selectedId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_select);
        initViews();
        addEvents();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int clickId = v.getId();
        if (R.id.ui_merchant_select_iv_back == clickId) {
            onBackPressed();
        } else if (R.id.ui_merchant_select_btn_sure == clickId) {
            List<MerchantEntity> dataList = mAdapter.getMerchantList();
            // The first selected entry is taken. If none is selected (or there is no list), a toast
            // is shown and the screen stays open.
            for (MerchantEntity data : dataList == null ? new ArrayList<MerchantEntity>() : dataList) {
                if (data != null && data.isSelected()) {
                    CouponManager.setSelectedMerchant(data);
                    // On a first pick, CouponActivity is opened with a bottom-in animation. Then
                    // finish removes this screen.
                    if (!modifySelect) {
                        startActivity(new Intent(MerchantSelectActivity.this, CouponActivity.class));
                        overridePendingTransition(R.anim.activity_bot_in, R.anim.stay);
                    }
                    finish();
                    return;
                }
            }
            Toast.makeText(this, "需要选择一个商家！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (modifySelect) {
            overridePendingTransition(R.anim.stay, R.anim.activity_bot_out);
        }
    }
}
