/*
 * Keeps its own list of comments and shows each one in Android's two-line list row: the nickname
 * on the first line and the text on the second. update either replaces or extends that list, then
 * refreshes the views. getItemId uses each comment's own id.
 */
package com.norrenia.lscms.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrenia.modulecommon.cms.model.CommendCmsEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments, each row its author's name over its text.
 */
public class CaiPiaoCommendAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A list of the adapter's own; update adds entries into it, so later adding to or removing
     * from a passed list does not change what is shown.
     */
    private final List<CommendCmsEntry> comments = new ArrayList<>();

    public CaiPiaoCommendAdapter(Context context) {
        this.context = context;
    }

    /** Shows data after the comments there are (isAppend) or instead of them. */
    public void update(List<CommendCmsEntry> data, boolean isAppend) {
        if (!isAppend) {
            comments.clear();
        }
        // A null data with isAppend false still empties the list, so the call also works as a
        // clear.
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommendCmsEntry getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return comments.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and both text views are set again every time, so no
        // text from the earlier comment is left showing.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getAuthor_nickname());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getText());
        return row;
    }
}
