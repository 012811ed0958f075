/*
 * Shows a horizontal strip of a column's child columns, capped at 18. Below it is a vertical list
 * of those children the user subscribed to, each with the title and time of its first content
 * item. Subscriptions come from a comma-joined id string saved in SPUtils under "dingyue".
 * getDySuccess filters entryList by that string, shows the matches at once, then fetches content
 * on an io thread, sorts by publish time and shows the result on the main thread. onViewCreated
 * must fill entryList and create adapter before initTopView binds the views, and initTopView must
 * run before getDySuccess. onResume repeats getDySuccess.
 */
package com.norrenia.lscms.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.core.common.Util.SPUtils;
import com.norrenia.core.utils.Util;
import com.norrenia.core.common.adapter.BaseAdapter;
import com.norrenia.core.common.adapter.BaseHolder;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.lscms.app.R;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.lscms.app.act.JuZhenListActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.lscms.app.model.NewsGridMenu;
import com.norrenia.lscms.app.util.UtilHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewChangeJuZhenFragment extends Fragment {
    /**
     * The four values below are read from the arguments in onViewCreated and passed unchanged to
     * JuZhenListActivity by the find-more button.
     */
    private long columnId;
    private String type;
    private long dynamicId;
    private long slideId;

    private HorizontalAdapter adapter;
    private SuccessAdapter successAdapter;
    protected NewsDetailHelper newsDetailHelper;
    private ContentCmsApi _contentCmsApi;

    /**
     * Children shown in the strip, at most 18. It is also the only pool that subscriptions are
     * matched against, so a subscribed column beyond the first 18 is never listed.
     */
    private List<ColumnCmsEntry> entryList = new ArrayList<>();
    /**
     * Subscribed entries for the vertical list. It is cleared at the start of each getDySuccess,
     * so repeated calls do not pile up entries.
     */
    private List<ColumnCmsEntry> dySuccessList = new ArrayList<>();

    private View view;
    private ImageView findMore;
    private LinearLayout dingyueLL,emptyLL;
    private RecyclerView hRecyclerView,dyRecyclerView;
    /**
     * Raw subscription string last read from SPUtils.
     */
    private String value;

    public static NewChangeJuZhenFragment newInstance(long id, String type, long slideId, long dynamicId){
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("type", type);
        bundle.putLong("slideId", slideId);
        bundle.putLong("dynamicId", dynamicId);
        NewChangeJuZhenFragment fragment = new NewChangeJuZhenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsDetailHelper = new NewsDetailHelper(getContext());
        _contentCmsApi = newsDetailHelper.getmContentCmsApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newchange_juzheng,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null){
            columnId= bundle.getLong("id");
            dynamicId= bundle.getLong("dynamicId");
            slideId= bundle.getLong("slideId");
            type = bundle.getString("type");

            ColumnCmsEntry cmsEntry= ColumnBasicListManager.getInstance().findEntryById(columnId);
            // Created even when the column is missing, so initTopView can always attach it; in
            // that case it stays empty.
            adapter = new HorizontalAdapter();
            if(cmsEntry != null && cmsEntry.getDlist() != null){
                // Caps the strip at 18 items. With 25 children only the first 18 are copied, into a
                // new list each time the view is made. With 18 or fewer, entryList becomes the list
                // returned by getDlist() itself.
                if (cmsEntry.getDlist().size()>18){
                    entryList = new ArrayList<>();
                    for (int i = 0;i<18;i++){
                        entryList.add(cmsEntry.getDlist().get(i));
                    }
                }else {
                    entryList = cmsEntry.getDlist();
                }
                adapter.update(entryList, false);
            }
        }
        // Must follow the adapter setup above and come before getDySuccess, which uses dingyueLL,
        // emptyLL and successAdapter bound here.
        initTopView();
        getDySuccess();
    }

    public void getDySuccess(){
        dySuccessList.clear();
        value = SPUtils.get("dingyue","");
        // With no saved string, the empty layout replaces the subscription list and no content is
        // fetched.
        if (TextUtils.isEmpty(value)){
            dingyueLL.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        }else {
            dingyueLL.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);

            // A leading comma is added to the saved string, and each id is searched for as ",id,".
            // For a saved value "12,34," the text becomes ",12,34,", which matches id 34 but not 3
            // or 4. So every id must be followed by a comma to match. The result follows entryList
            // order, not the saved order.
            for (int i = 0;i<entryList.size();i++){
                if (("," + value).contains("," + entryList.get(i).getId() + ",")){
                    dySuccessList.add(entryList.get(i));
                }
            }

            // On an io thread, loads each subscribed column's content list one at a time and
            // copies the first item's title and publish time onto the entry itself. toList waits
            // for every entry before one list reaches the main thread. The entries are the same
            // objects as in entryList, so the copied values stay on them for later calls.
            Observable.from(dySuccessList)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<ColumnCmsEntry, ColumnCmsEntry>() {
                        @Override
                        public ColumnCmsEntry call(ColumnCmsEntry columnCmsEntry) {
                            List<ContentCmsEntry> contentCmsEntries = _contentCmsApi.getSyniColumnList(columnCmsEntry.getId());
                            // A null or empty content list leaves the entry's title and time
                            // unchanged.
                            if (contentCmsEntries != null && !contentCmsEntries.isEmpty()){
                                columnCmsEntry.setContentTitle(contentCmsEntries.get(0).getTitle());
                                columnCmsEntry.setContentPublishTime(contentCmsEntries.get(0).getPublish_time());
                            }
                            return columnCmsEntry;
                        }

                    })
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ColumnCmsEntry>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<ColumnCmsEntry> columnCmsEntries) {
                            // Replaces the list shown at once with one sorted by publish time,
                            // largest first.
                            sort(columnCmsEntries);
                            successAdapter.update(columnCmsEntries,false);
                        }
                    });
            // Runs at once, before the fetch ends. The subscribed columns show with whatever title
            // and time they already carry until onNext replaces the list.
            successAdapter.update(dySuccessList,false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDySuccess();
    }

    /**
     * Needs view from onCreateView and adapter from onViewCreated. It creates successAdapter, so
     * getDySuccess must not run before it.
     */
    protected void initTopView() {
        dingyueLL = (LinearLayout)view.findViewById(R.id.juzheng_dingyue_ll);
        emptyLL   = (LinearLayout)view.findViewById(R.id.juzheng_empty_ll);
        findMore  = (ImageView)view.findViewById(R.id.juzheng_findmore);
        dyRecyclerView = (RecyclerView)view.findViewById(R.id.juzheng_dingyue_rc);
        hRecyclerView = (RecyclerView)view.findViewById(R.id.juzheng_horizontal_rc);

        hRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hRecyclerView.setAdapter(adapter);

        successAdapter = new SuccessAdapter();
        dyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dyRecyclerView.setAdapter(successAdapter);

        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // Position indexes the adapter's current data, here the capped entryList.
                ColumnCmsEntry cmsEntry = adapter.getData().get(position);
                bundle.putLong("id", cmsEntry.getId());
                bundle.putString("type", cmsEntry.getKey());
                bundle.putLong("slideId",cmsEntry.getSliderId());
                // The target screen gets the id, the key as type, the slider id and the entry
                // wrapped in a NewsGridMenu. It then opens CityNewsListFragment inside a
                // DzTopBarActivity.
                bundle.putSerializable("CityNewsListFragment.GRID_MENU", new NewsGridMenu(cmsEntry));
                intent.putExtras(bundle);
                DzTopBarActivity.start(getActivity(), CityNewsListFragment.class.getName(), intent);
            }
        });
        successAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // Reads from successAdapter's data, which after onNext is the sorted list, so the
                // position matches the row on screen.
                ColumnCmsEntry cmsEntry = successAdapter.getData().get(position);
                bundle.putLong("id", cmsEntry.getId());
                bundle.putString("type", cmsEntry.getKey());
                bundle.putLong("slideId",cmsEntry.getSliderId());
                bundle.putSerializable("CityNewsListFragment.GRID_MENU", new NewsGridMenu(cmsEntry));
                intent.putExtras(bundle);
                DzTopBarActivity.start(getActivity(), CityNewsListFragment.class.getName(), intent);
            }
        });

        findMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),JuZhenListActivity.class);
                // Passes on this fragment's four original arguments, not the clicked entry.
                intent.putExtra("id",columnId);
                intent.putExtra("type",type);
                intent.putExtra("slideId",slideId);
                intent.putExtra("dynamicId",dynamicId);
                startActivity(intent);
            }
        });
    }



    /**
     * Strip adapter; each HorizontalHolder shows an entry's name and its icon.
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

    /**
     * Subscription list adapter; each SuccessHolder shows the name, the icon, the fetched content
     * title and its time.
     */
    public class SuccessAdapter extends BaseAdapter<ColumnCmsEntry>{
        @Override
        public BaseHolder<ColumnCmsEntry> createHolder(ViewGroup parent, int viewType) {
            return new SuccessHolder(R.layout.item_juzhen_success, parent, viewType);
        }
    }

    public class SuccessHolder extends BaseHolder<ColumnCmsEntry> {

        public SuccessHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);
        }

        @Override
        public void setData(ColumnCmsEntry data) {
            super.setData(data);
            TextView textTitle = getView(R.id.juzheng_success_title);
            TextView textContent = getView(R.id.juzheng_success_content);
            TextView textTime = getView(R.id.juzheng_success_time);
            CircleImageView circleImageView = getView(R.id.juzheng_success_icon);
            String name = data.getName();
            // The content title is whatever the io fetch set on the entry. It may still be unset
            // when the row is shown before the fetch ends.
            textContent.setText(data.getContentTitle());
            // A time of 0 means no content was fetched for this column, so the time text is
            // cleared.
            if (data.getContentPublishTime() != 0) {
                textTime.setText(UtilHelp.getTimeString("MM-dd HH:mm", data.getContentPublishTime()));
            } else {
                textTime.setText("");
            }
            textTitle.setText(name);
            Util.LoadThumebImage(circleImageView, data.getIcon_url(), null);
        }
    }

    /**
     * Sorts in place by content publish time, largest first. Explicit comparisons avoid casting a
     * long difference to int, which could overflow. With times 100, 300 and 0 the order becomes
     * 300, 100, 0, so entries with no fetched time go last. Equal times keep their order because
     * Collections.sort is stable. Null or empty lists are left alone.
     */
    public void sort(List<ColumnCmsEntry> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<ColumnCmsEntry>() {
                @Override
                public int compare(ColumnCmsEntry entry1, ColumnCmsEntry entry2) {
                    long publishTime1 = entry1.getContentPublishTime();
                    long publishTime2 = entry2.getContentPublishTime();
                    if (publishTime2 > publishTime1) {
                        return 1;
                    } else if (publishTime2 < publishTime1) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }
}
