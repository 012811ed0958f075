/*
 * Lists the sub-columns of one CMS column, chosen by the id extra, showing an icon, a name, an
 * article count and a subscribe toggle on each row. initView reads the extras, looks up the column
 * and, off the main thread, fetches each sub-column's article total before handing the list to the
 * adapter. initData then attaches that adapter and opens a CityNewsListFragment screen when a row
 * is tapped. Subscriptions are kept in shared preferences under the key "dingyue" as a
 * comma-terminated id list that every row reads and rewrites.
 */
package com.norrenia.lscms.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.core.common.Util.SPUtils;
import com.norrenia.core.common.Util.SystemBarTintManager;
import com.norrenia.core.utils.Util;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.adapter.BaseAdapter;
import com.norrenia.core.common.adapter.BaseHolder;
import com.norrenia.core.widget.CircleImageView;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.lscms.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.business.ContentCmsApi;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.lscms.app.fragment.CityNewsListFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.lscms.app.model.NewsGridMenu;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JuZhenListActivity extends DefaultFragmentActivity {
    private View actFinish;
    private TextView titleTextView;
    private LinearLayout top_container;
    private RecyclerView juzhen_list_rc;
    private ContentCmsApi _contentCmsApi;
    /**
     * Replaced by the column's sublist in initView; the fetch later sets the totals on these same
     * objects.
     */
    private List<ColumnCmsEntry> entryList = new ArrayList<>();
    private HorizontalAdapter adapter;
    private ImageView titleImage;
    private String titleText, type;
    private View topBar;
    private long slideId, columnId, dynamicId;
    protected NewsDetailHelper newsDetailHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ju_zhen_list);
        newsDetailHelper = new NewsDetailHelper(this);
        _contentCmsApi = newsDetailHelper.getmContentCmsApi();
        SystemBarTintManager tintManager = Util.applyKitKatTranslucency(this, Color.TRANSPARENT);
        tintManager.setStatusBarTintEnabled(true);// 显示状态栏
        tintManager.setNavigationBarTintEnabled(true);// 显示导航栏
        initView();
        initData();
    }

    public void initView() {
        actFinish = findViewById(R.id.juzhen_list_act_finish);
        titleTextView = (TextView) findViewById(R.id.juzhen_list_title_text);
        top_container = (LinearLayout) findViewById(R.id.top_container);
        juzhen_list_rc = (RecyclerView) findViewById(R.id.juzhen_list_rc);
        addTitleView();

        // Missing numeric extras default to 0; an id that findEntryById cannot resolve leaves the
        // list empty.
        columnId = getIntent().getLongExtra("id", 0);
        slideId = getIntent().getLongExtra("slideId", 0);
        dynamicId = getIntent().getLongExtra("dynamicId", 0);
        type = getIntent().getStringExtra("type");

        ColumnCmsEntry cmsEntry = ColumnBasicListManager.getInstance().findEntryById(columnId);
        // Created before the early return so that initData can always attach it; when the column
        // or its sublist is missing, the list simply stays empty.
        adapter = new HorizontalAdapter();
        if (cmsEntry == null || cmsEntry.getDlist() == null) return;
        entryList = cmsEntry.getDlist();

        // Each entry's total is fetched in turn on the io scheduler and written into the entry
        // itself. toList waits for every entry before the adapter sees the list, and any failure
        // goes to the empty onError, which leaves the list blank.
        Observable.from(entryList).subscribeOn(Schedulers.io()).map(new Func1<ColumnCmsEntry, ColumnCmsEntry>() {
            @Override
            public ColumnCmsEntry call(ColumnCmsEntry columnCmsEntry) {
                int total = _contentCmsApi.getSyniColumnListTotal(columnCmsEntry.getId());
                columnCmsEntry.setTotal(total);
                return columnCmsEntry;
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ColumnCmsEntry>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ColumnCmsEntry> columnCmsEntries) {
                adapter.update(columnCmsEntries, false);
            }
        });

    }

    public void initData() {
        juzhen_list_rc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        juzhen_list_rc.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The bundle carries the column id, its key as type, the slider id and a
                // NewsGridMenu built from the entry, for the fragment that DzTopBarActivity opens.
                ColumnCmsEntry cmsEntry = adapter.getData().get(position);
                bundle.putLong("id", cmsEntry.getId());
                bundle.putString("type", cmsEntry.getKey());
                bundle.putLong("slideId", cmsEntry.getSliderId());
                bundle.putSerializable("CityNewsListFragment.GRID_MENU", new NewsGridMenu(cmsEntry));
                intent.putExtras(bundle);
                DzTopBarActivity.start(JuZhenListActivity.this, CityNewsListFragment.class.getName(), intent);
            }
        });
    }

    public void addTitleView() {
        titleTextView.setText("发现更多");
        actFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class HorizontalAdapter extends BaseAdapter<ColumnCmsEntry> {

        @Override
        public BaseHolder<ColumnCmsEntry> createHolder(ViewGroup parent, int viewType) {
            return new HorizontalHolder(R.layout.item_juzhen_list, parent, viewType);
        }
    }

    public class HorizontalHolder extends BaseHolder<ColumnCmsEntry> {
        public HorizontalHolder(int layoutRes, ViewGroup parent, int viewType) {
            super(layoutRes, parent, viewType);

        }

        @Override
        public void setData(final ColumnCmsEntry data) {
            super.setData(data);

            TextView textTitle = (TextView) getView(R.id.juzhen_list_name);
            CircleImageView circleImageView = (CircleImageView) getView(R.id.juzhen_list_icon);
            TextView textNum = (TextView) getView(R.id.juzhen_list_num);
            final ImageView imgDY = (ImageView) getView(R.id.juzhen_list_dy);
            String name = data.getName();
            textTitle.setText(name);
            Util.LoadThumebImage(circleImageView, data.getIcon_url(), null);
            // A row shows as subscribed only when the stored list is non-empty and contains this
            // id.
            if (!TextUtils.isEmpty((String) SPUtils.get("dingyue", ""))) {
                // subscriptions are stored as "id,id,", so match whole entries only
                boolean dingyue = ("," + (String) SPUtils.get("dingyue", "")).contains("," + data.getId() + ",");
                if (dingyue) {
                    imgDY.setImageResource(R.drawable.find_more_has_dy);
                } else {
                    imgDY.setImageResource(R.drawable.find_more_dy);
                }
            } else {
                imgDY.setImageResource(R.drawable.find_more_dy);
            }

            // getTotal returns the count written into the entry during the fetch in initView.
            textNum.setText(data.getTotal() + "篇文章");
            imgDY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First subscription: the list is empty, so it becomes just this id and a
                    // trailing comma, for example "12,".
                    if (TextUtils.isEmpty((String) SPUtils.get("dingyue", ""))) {
                        SPUtils.put("dingyue", data.getId() + ",");
                        // Only this row's icon changes here; other rows pick up the new list the
                        // next time setData binds them.
                        imgDY.setImageResource(R.drawable.find_more_has_dy);
                        Toast.makeText(JuZhenListActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Prefixing a comma makes ids match whole entries only: with "3,12,"
                        // stored, id 2 looks for ",2," in ",3,12,", finds nothing and is appended,
                        // giving "3,12,2,".
                        if (!("," + (String) SPUtils.get("dingyue", "")).contains("," + data.getId() + ",")) {
                            String subscribedIds = (String) SPUtils.get("dingyue", "");
                            subscribedIds = subscribedIds + data.getId() + ",";
                            SPUtils.put("dingyue", subscribedIds);
                            imgDY.setImageResource(R.drawable.find_more_has_dy);
                            Toast.makeText(JuZhenListActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                        } else {
                            String subscribedIds = (String) SPUtils.get("dingyue", "");
                            // Removal example: stored "3,12," with id 12 becomes ",3,12,", the
                            // replace turns ",12," into "," to give ",3,", and substring(1) drops
                            // the added comma, leaving "3,". Removing the last id leaves an empty
                            // string, which the next tap treats as a first subscription.
                            subscribedIds = ("," + subscribedIds).replace("," + data.getId() + ",", ",").substring(1);
                            SPUtils.put("dingyue", subscribedIds);
                            imgDY.setImageResource(R.drawable.find_more_dy);
                            Toast.makeText(JuZhenListActivity.this, "取消订阅", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

        }
    }

}
