/*
 * A list adapter that binds each points record into the item_integral_info row layout;
 * BaseQuickAdapter calls convert for every row it shows.
 */
package com.norrenia.usercenter.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.entity.IntegralInfoListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per points record: its title, the points (+5, -100) and the time.
 */
public class IntegralInfoAdapter extends BaseQuickAdapter<IntegralInfoListBean.DataBean, BaseViewHolder> {

    public IntegralInfoAdapter(List<IntegralInfoListBean.DataBean> data) {
        super(R.layout.item_integral_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralInfoListBean.DataBean item) {
        // Only positive points get a "+" added: a negative value already carries its "-", and 0
        // shows as "0". creation_time is in seconds, so it is multiplied by 1000 for Date and
        // formatted in the device's time zone. A new SimpleDateFormat is made per row.
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.text_points, (item.getPoints() > 0 ? "+" : "") + item.getPoints())
                .setText(R.id.text_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(item.getCreation_time() * 1000)));
    }
}
