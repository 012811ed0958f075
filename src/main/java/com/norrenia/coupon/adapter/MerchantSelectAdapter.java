/*
 * Shows a list of merchants in a RecyclerView and lets the user pick one by tapping a row. Each
 * row's tick icon comes from the entity's own selected flag, so the selection lives in the list
 * data rather than in the adapter. A tap rewrites every flag and rebinds all rows, and
 * getMerchantList hands back that same list so the choice can be read afterwards.
 */
package com.norrenia.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.coupon.R;
import com.norrenia.coupon.model.MerchantEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MerchantSelectAdapter extends RecyclerView.Adapter<MerchantSelectAdapter.MerchantViewHolder> {
    /**
     * Null until setMerchantList is called; every method treats null as an empty list.
     */
    private List<MerchantEntity> mMerchantList = null;
    private static final int UNSELECTED = 0;
    private static final int SELECTED = 1;
    /**
     * Source-retained IntDef, so lint limits setSelectedStatus to the two constants at no runtime
     * cost.
     */
    @IntDef({UNSELECTED, SELECTED})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Status{};
    private final Context ctx;

    public MerchantSelectAdapter(Context ctx){
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public MerchantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_merchant_select, parent, false);
        return new MerchantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MerchantViewHolder holder, final int position) {
        if(mMerchantList == null){
            return;
        }
        MerchantEntity data = mMerchantList.get(position);
        // A null entry returns early, so the recycled row keeps whatever it showed before.
        if(data == null){
            return;
        }
        Glide.with(ctx).load(data.getLogo_url()).into(holder.mIvIcon);
        holder.mTvName.setText(data.getName());
        holder.mTvTelNum.setText(data.getPhone());
        holder.mTvAddress.setText(data.getAddress());
        setSelectedStatus(holder.mIvStatus, data.isSelected() ? SELECTED : UNSELECTED);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               updateSelectedMerchant(position);
            }
        });
    }

    /**
     * Leaves the tapped row as the only selected one: with three entries and position 2, entries 0
     * and 1 become unselected and entry 2 selected. Null entries are skipped, and
     * notifyDataSetChanged rebinds every row so the old tick disappears too.
     */
    private void updateSelectedMerchant(int position) {
        if(mMerchantList == null){
            return;
        }
        int size = mMerchantList.size();
        if(size == 0){
            return;
        }
        for(int i = 0; i != size; i++){
            MerchantEntity data = mMerchantList.get(i);
            if (data != null) {
                data.setSelected(position == i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMerchantList == null ? 0 : mMerchantList.size();
    }

    /**
     * Stores the caller's list itself and does not notify, so the caller must trigger a refresh.
     */
    public void setMerchantList(List<MerchantEntity> merchantList){
        this.mMerchantList = merchantList;
    }

    public List<MerchantEntity> getMerchantList(){
        return mMerchantList;
    }

    static class MerchantViewHolder extends RecyclerView.ViewHolder{

        CircleImageView mIvIcon;
        ImageView mIvStatus;
        TextView mTvName;
        TextView mTvAddress;
        TextView mTvTelNum;

        MerchantViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.item_merchant_list_iv_icon);
            mIvStatus = itemView.findViewById(R.id.item_merchant_list_iv_selected_status);
            mTvName = itemView.findViewById(R.id.item_merchant_list_tv_merchant_name);
            mTvAddress = itemView.findViewById(R.id.item_merchant_list_tv_merchant_location);
            mTvTelNum = itemView.findViewById(R.id.item_merchant_list_tv_merchant_tel_num);
        }
    }

    /**
     * Unselected rows clear the background and show the unchecked icon; selected rows put the
     * circle background behind the checked icon.
     */
    private void setSelectedStatus(ImageView iv, @Status int status){
        switch (status){
            case UNSELECTED:
                iv.setBackground(null);
                iv.setImageResource(R.mipmap.ic_merchant_unchecked);
                break;
            case SELECTED:
                iv.setBackgroundResource(R.drawable.shape_circle_9dp);
                iv.setImageResource(R.mipmap.ic_merchant_checked);
            default:
                break;
        }
    }
}
