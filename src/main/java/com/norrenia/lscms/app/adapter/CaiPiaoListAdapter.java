/*
 * Shows lottery draw results in a ListView-style BaseAdapter, one row per CwlLatestBean.DataBean.
 * Each row gets the draw name, an issue-code label and the formatted prize pool, plus two
 * horizontal RecyclerViews of balls (red and blue), each with its own CaiPiaoBallAdapter. Rows are
 * recycled through a ViewHolder stored as the view's tag, so inflation and findViewById run only
 * for rows that have no old view to reuse.
 */
package com.norrenia.lscms.app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrenia.lscms.app.R;
import com.norrenia.lscms.app.model.CwlLatestBean;
import com.norrenia.lscms.app.util.UtilHelp;

import java.util.List;

public class CaiPiaoListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the caller passed it and read on every call, so it must not be null; changes the
     * caller makes to it appear on the next getView.
     */
    private List<CwlLatestBean.DataBean> latestBeans;
    public CaiPiaoListAdapter(Context context, List<CwlLatestBean.DataBean> dataBeans) {
        this.context = context;
        this.latestBeans = dataBeans;
    }

    @Override
    public int getCount() {
        return latestBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return latestBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids describe places in the list, not particular
        // draws.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row is needed. Otherwise the holder saved in the tag
        // skips all the view lookups.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_caipiao_list, null);
            holder.item_caipiao_name = (TextView)convertView.findViewById(R.id.item_caipiao_name);
            holder.item_caipiao_content = (TextView)convertView.findViewById(R.id.item_caipiao_content);
            holder.item_caipiao_money = (TextView)convertView.findViewById(R.id.item_caipiao_money);
            holder.item_caipiao_red_recycle = (RecyclerView)convertView.findViewById(R.id.item_caipiao_red_recycle);
            holder.item_caipiao_blue_recycle = (RecyclerView)convertView.findViewById(R.id.item_caipiao_blue_recycle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.item_caipiao_name.setText(latestBeans.get(position).getName());
        // The issue code is set inside the label text; for example, code 123 gives "第123期 奖池滚存：".
        holder.item_caipiao_content.setText("第"+latestBeans.get(position).getCode()+"期 奖池滚存：");
        holder.item_caipiao_money.setText(UtilHelp.numberFormatMoney(latestBeans.get(position).getPoolmoney()));
        // A new horizontal layout manager and ball adapter are built on every bind, including
        // recycled rows. Each draw has its own balls, and the call replaces whatever manager the
        // row held before.
        LinearLayoutManager redLayoutManager = new LinearLayoutManager(context);
        redLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.item_caipiao_red_recycle.setLayoutManager(redLayoutManager);
        // Passes 1 here and 2 for the blue list below, so CaiPiaoBallAdapter can tell the two ball
        // sets apart.
        CaiPiaoBallAdapter redBallAdapter = new CaiPiaoBallAdapter(context, latestBeans.get(position).getRed(), 1);
        holder.item_caipiao_red_recycle.setAdapter(redBallAdapter);
        // The ball strip is kept out of the outer list's scrolling and does not take focus on
        // touch.
        holder.item_caipiao_red_recycle.setNestedScrollingEnabled(false);
        holder.item_caipiao_red_recycle.setFocusableInTouchMode(false);

        LinearLayoutManager blueLayoutManager = new LinearLayoutManager(context);
        blueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.item_caipiao_blue_recycle.setLayoutManager(blueLayoutManager);
        CaiPiaoBallAdapter blueBallAdapter = new CaiPiaoBallAdapter(context, latestBeans.get(position).getBlue(), 2);
        holder.item_caipiao_blue_recycle.setAdapter(blueBallAdapter);
        holder.item_caipiao_blue_recycle.setNestedScrollingEnabled(false);
        holder.item_caipiao_blue_recycle.setFocusableInTouchMode(false);
        return convertView;
    }

    /**
     * Holds the five child views of one row so a recycled row can be rebound without further
     * lookups.
     */
    class ViewHolder {
        TextView item_caipiao_name;//彩票名称
        TextView item_caipiao_content;//期号
        TextView item_caipiao_money;//当前奖池滚存
        RecyclerView item_caipiao_red_recycle;
        RecyclerView item_caipiao_blue_recycle;
    }
}
