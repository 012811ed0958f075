/*
 * Shows video columns as a vertical list of sections. Each outer row binds one ColumnCmsEntry: its
 * title, plus a nested two-column grid whose ListContainerAdapter binds that entry's child
 * columns. Each grid cell loads a thumbnail and, when tapped, opens ImageVodListFragment through
 * DefaultFragmentActivity. Each cell also starts its own HeadlineListManager request, and the
 * request's callback writes the latest publish date or a no-update text into the cell. The grid's
 * layout manager and divider are set once per holder, while a new inner adapter is created on
 * every bind.
 */
package com.norrenia.lscms.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.core.utils.Util;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.adapter.BaseRecyclerViewDataAdapter;
import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.core.common.view.recyclerview.DividerItemDecoration;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lscms.app.R;
import com.norrenia.lscms.app.business.HeadlineListManager;
import com.norrenia.lscms.app.fragment.ImageVodListFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.lscms.app.util.UtilHelp;

import java.util.ArrayList;
import java.util.List;

public class NewVodGridAdapter extends RecyclerView.Adapter<NewVodGridAdapter.VodGridHolder> {
    private Context context;
    /**
     * Starts as an empty list so update works after the one-argument constructor; the two-argument
     * constructor replaces it with the caller's list.
     */
    private List<ColumnCmsEntry> cmsEntries = new ArrayList<>();

    public NewVodGridAdapter(Context context) {
        this.context = context;
    }

    public NewVodGridAdapter(Context context, List<ColumnCmsEntry> columnCmsEntries) {
        this.context = context;
        this.cmsEntries = columnCmsEntries;
    }

    /**
     * Copies the given entries into the held list, replacing what was there, then redraws every
     * row.
     */
    public void update(List<ColumnCmsEntry> columnCmsEntries, boolean isAppend) {
        cmsEntries.clear();
        cmsEntries.addAll(columnCmsEntries);
        notifyDataSetChanged();
    }

    @Override
    public VodGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VodGridHolder(LayoutInflater.from(context).inflate(R.layout.item_new_vod_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(VodGridHolder holder, int position) {
        holder.textTitle.setText(cmsEntries.get(position).getName());
        // Even positions pass true and odd positions pass false; for example, rows 0 and 2 get
        // true and row 1 gets false. ListContainerAdapter only stores the flag.
        holder.listContainer.setAdapter(new ListContainerAdapter(context, position % 2 == 0, cmsEntries.get(position).getDlist()));
    }

    @Override
    public int getItemCount() {
        // Covers a null list handed to the two-argument constructor.
        return cmsEntries == null ? 0 : cmsEntries.size();
    }

    public class VodGridHolder extends RecyclerView.ViewHolder {
        private TextView textTitle;
        private RecyclerView listContainer;

        public VodGridHolder(View itemView) {
            super(itemView);
            textTitle = (TextView) itemView.findViewById(R.id.text_title);
            listContainer = (RecyclerView) itemView.findViewById(R.id.list_container);
            // Set in the holder constructor, so a recycled holder keeps a single decoration
            // instead of gaining one on each bind.
            listContainer.setLayoutManager(new GridLayoutManager(context, 2));
            // Two columns separated by white 12dp gaps, matching the grid's span count.
            listContainer.addItemDecoration(new DividerItemDecoration(context, 2, Util.dp2px(context, 12), Color.WHITE));
        }
    }

    public class ListContainerAdapter extends BaseRecyclerViewDataAdapter<ColumnCmsEntry> {
        private Context context;
        /**
         * Set from the parity of the outer row; only stored in this class.
         */
        private boolean isDouble = false;

        public ListContainerAdapter(Context context, boolean isDouble, List<ColumnCmsEntry> listData) {
            this.context = context;
            this.isDouble = isDouble;
            // Fills the inherited list field, which onBindViewHolder and the base class read.
            this.list = listData;
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
            final TextView textTitle = (TextView) holder.getView(R.id.text_title);
            final TextView textTime = (TextView) holder.getView(R.id.text_time);
            RelativeLayout layoutContainer = (RelativeLayout) holder.getView(R.id.relative_container);
            ImageView imageView = (ImageView) holder.getView(R.id.image_background);

            textTitle.setText(list.get(position).getName());
            // The name is set but hidden with INVISIBLE, so it still takes up space in the cell
            // layout.
            textTitle.setVisibility(View.INVISIBLE);
            Util.LoadThumebImage(imageView, list.get(position).getIcon_url(), null);

            layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the entry at click time using the position captured when the cell
                    // was bound.
                    ColumnCmsEntry data = list.get(position);
                    Bundle bundle = new Bundle();
                    // The child column's id goes under "type" and its name under "title", as
                    // arguments for ImageVodListFragment.
                    bundle.putLong("type", data.getId());
                    bundle.putString("title", data.getName());
                    DefaultFragmentActivity.start(context, ImageVodListFragment.class.getName(), bundle);
                }
            });

            // Each bind sends a fresh request, keyed by the position as a string plus the child's
            // id and machine code. The callback is attached right after start.
            HeadlineListManager listManager = new HeadlineListManager(context, position + "", list.get(position).getId(), list.get(position).getMachine_code());
            listManager.start(false, 1);
            listManager.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
                @Override
                public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> data) {
                    if (data != null && data.size() != 0) {
                        // The first item's publish_time is multiplied by 1000 to get milliseconds,
                        // then shown as yyyy-MM-dd. Null or empty data shows the no-update text.
                        textTime.setText("最后更新 " + UtilHelp.getTimeFormatText("yyyy-MM-dd", data.get(0).getPublish_time() * 1000L));
                    } else {
                        textTime.setText("暂无更新");
                    }
                }

                @Override
                public void onFail(ApiException error) {
                    // A failed request shows the same text as an empty result.
                    textTime.setText("暂无更新");
                }
            });
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_new_vod_grid, parent, false);
            return new BaseRecyclerViewHolder(view, viewType);
        }
    }
}
