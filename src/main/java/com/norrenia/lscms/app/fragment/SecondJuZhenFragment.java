/*
 * Puts a horizontal strip of one column's child columns, plus a 10dp gray divider, into the top
 * container of the HeadLinePtrFragment pull-to-refresh layout. setRefreshTopView builds the strip,
 * its click handling and its adapter. onViewCreated then fills that adapter from the entry found
 * by mCLoumnType. Because the adapter is created only in setRefreshTopView, onViewCreated depends
 * on the base class having called it first.
 */
package com.norrenia.lscms.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.core.utils.Util;
import com.norrenia.core.common.adapter.BaseAdapter;
import com.norrenia.core.common.adapter.BaseHolder;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.lscms.app.R;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.lscms.app.model.NewsGridMenu;

public class SecondJuZhenFragment extends HeadLinePtrFragment {

    private RecyclerView recyclerView;
    private HorizontalAdapter adapter;

    /**
     * Stores id, type, slideId and dynamicId in the arguments; this class does not read them
     * itself.
     */
    public static SecondJuZhenFragment newInstance(long columnId, String type, long slideId, long dynamicId){
        Bundle bundle= new Bundle();
        bundle.putLong("id",columnId);
        bundle.putString("type",type);
        bundle.putLong("slideId",slideId);
        bundle.putLong("dynamicId",dynamicId);
        SecondJuZhenFragment fragment= new SecondJuZhenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When no entry matches or the entry has no children, the strip stays empty.
        ColumnCmsEntry cmsEntry= ColumnBasicListManager.getInstance().findEntryById(mCLoumnType);

        if(cmsEntry != null && cmsEntry.getDlist() != null){
            adapter.update(cmsEntry.getDlist(), false);
        }

    }


    @Override
    protected void setRefreshTopView(LinearLayout refreshTopContainer) {
        super.setRefreshTopView(refreshTopContainer);


        // A new horizontal RecyclerView and adapter are made each time the top view is set up.
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter = new HorizontalAdapter());

        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // Position indexes the adapter's current data. The target screen gets the entry's
                // id, its key as type, its slider id and a NewsGridMenu wrapper, and opens as
                // CityNewsListFragment inside a DzTopBarActivity.
                ColumnCmsEntry cmsEntry = adapter.getData().get(position);
                bundle.putLong("id", cmsEntry.getId());
                bundle.putString("type", cmsEntry.getKey());
                bundle.putLong("slideId",cmsEntry.getSliderId());
                bundle.putSerializable("CityNewsListFragment.GRID_MENU", new NewsGridMenu(cmsEntry));
                intent.putExtras(bundle);
                DzTopBarActivity.start(context, CityNewsListFragment.class.getName(), intent);
            }
        });

        // Full width, with a height that wraps the item row.
        refreshTopContainer.addView(recyclerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        View v = new View(getActivity());
        v.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Adds a separator 10dp tall, converted to pixels for the screen density.
        refreshTopContainer.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(), 10));
    }


    /**
     * Each HorizontalHolder shows an entry's name and its icon loaded as a thumbnail.
     */
    public class HorizontalAdapter extends BaseAdapter<ColumnCmsEntry>{

        @Override
        public BaseHolder<ColumnCmsEntry> createHolder(ViewGroup parent, int viewType) {
            return new HorizontalHolder(R.layout.item_horizontal_juzhen, parent, viewType);
        }
    }

    public class HorizontalHolder extends BaseHolder<ColumnCmsEntry>{

        public HorizontalHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);
        }

        @Override
        public void setData(ColumnCmsEntry data) {
            super.setData(data);

            TextView textTitle = getView(R.id.text_title);
            CircleImageView circleImageView = getView(R.id.news_menu_logo);

            String name = data.getName();
            textTitle.setText(name);
            Util.LoadThumebImage(circleImageView, data.getIcon_url(), null);

        }
    }
}
