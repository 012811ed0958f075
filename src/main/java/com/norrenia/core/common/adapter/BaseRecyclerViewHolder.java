/*
 * A plain RecyclerView holder with a lookup of child views by id.
 */
package com.norrenia.core.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView, int viewType) {
        super(itemView);
    }

    public View getView(int id) {
        // Returns null when no child has this id.
        return itemView.findViewById(id);
    }
}
