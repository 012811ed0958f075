package com.norrenia.core.common.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list it keeps: each item bound by its holder, clicks reported by
 * position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    private final List<T> data = new ArrayList<>();
    private onItemClickListener listener;

    public abstract BaseHolder<T> createHolder(ViewGroup parent, int viewType);

    /** Shows list after the items there are (isAppend) or instead of them. */
    public void update(List<T> list, boolean isAppend) {
        if (!isAppend) {
            data.clear();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        holder.setData(data.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
