package com.norrenia.core.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over the list that subclasses set.
 */
public abstract class BaseRecyclerViewDataAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected List<T> list;

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
