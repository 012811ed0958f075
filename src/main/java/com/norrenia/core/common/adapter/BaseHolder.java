package com.norrenia.core.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder of one BaseAdapter item, inflated from its layout; subclasses bind the item in setData.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected T data;

    public BaseHolder(int layoutRes, ViewGroup parent, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(T data) {
        this.data = data;
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
