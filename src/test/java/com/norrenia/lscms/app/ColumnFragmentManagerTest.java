package com.norrenia.lscms.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.ds.http.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.norrenia.lscms.app.business.ColumnFragmentManager;
import com.norrenia.lscms.app.model.ScrollItem;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ColumnFragmentManagerTest {
    private final ColumnFragmentManager manager = ColumnFragmentManager.getInstance();

    @Test
    public void eachKeyGetsItsPage() {
        String[][] cases = {
                {"{key:'livetv'}", "LiveVideoTabFragment id=0 key=livetv type=null"},
                {"{key:'home',id:10,machine_code:'h',dlist:[{id:12,key:'slider'},{id:11,machine_code:'list'}]}",
                        "HeadLinePtrFragment id=11 key=null type=list"},
                {"{key:'recommend',id:20,machine_code:'r',list_type:'shuxian'}", "HeadLinePtrFragment id=20 key=null type=r"},
                {"{key:'news',id:21,list_type:'horizontal_column'}",
                        "ColumnsPagerFragment bundle_column_id=21 bundle_show_type=show_top"},
                {"{key:'parent_column',type:'radio',machine_code:'p1'}", "TvColumnFragment id=0 key=null type=p1"},
                {"{key:'parent_column',type:'tv',machine_code:'p2'}", "TvColumnFragment id=0 key=null type=p2"},
                {"{key:'parent_column',type:'culture',machine_code:'p3'}", "NewsCultureFragment id=0 key=null type=p3"},
                {"{key:'tv',machine_code:'t'}", "TvColumnFragment id=0 key=null type=t"},
                {"{key:'radio',machine_code:'r'}", "TvColumnFragment id=0 key=null type=r"},
                {"{key:'shows',machine_code:'s'}", "ColumnPlayFragment id=0 key=null type=s"},
                {"{key:'bianmin',list_type:'normal',machine_code:'b'}", "HandServiceFragment id=0 key=null type=b"},
                {"{key:'bianmin',machine_code:'b'}", "LifeServicePlayFragment id=0 key=null type=b"},
                {"{key:'vod',machine_code:'v'}", "VodGridFragment id=0 key=null type=v"},
                {"{key:'juzhen',id:50,machine_code:'j'}", "NewsTwoListFragment id=50 key=null type=j"},
                {"{key:'horizontal_juzhen',id:51,machine_code:'hj',slider_id:3,dynamic_id:4}",
                        "SecondJuZhenFragment dynamicId=4 id=51 slideId=3 type=hj"},
                {"{key:'host'}", "HostListFragment id=0 key=host type=null"},
                {"{key:'zhuanti',id:52}", "SpecialTopicListFragment id=52 key=null type=null"},
                {"{key:'navigationbar',id:70,dlist:[{id:72,name:'热门',machine_code:'hot'},{id:71}]}", "HeadLinePtrFragment id=72 key=null type=hot"},
                {"{key:'fuwu'}", "ThirdLifeServiceFragment id=0 key=fuwu type=null"},
                {"{key:'cpxw',id:31,machine_code:'cpxw'}", "HeadLinePtrFragment id=31 key=null type=cpxw"},
                {"{key:'cp_hudong',id:32}", "CaiPiaoCommendFragment bundle_column_id=32"},
                {"{key:'other',id:9,machine_code:'o'}", "HeadLinePtrFragment id=9 key=null type=o"},
        };
        for (String[] each : cases) {
            ColumnCmsEntry entry = GsonUtils.getGson().fromJson(each[0].replace("{", "{name:'栏目',"), ColumnCmsEntry.class);
            assertEquals(each[0], "栏目 " + each[1], page(manager.getScrollItemByCategory(entry)));
        }
    }

    @Test
    public void listIsSortedThenMappedAndNullWhenEmpty() {
        List<ColumnCmsEntry> columns = GsonUtils.getGson().fromJson(
                "[{name:'b',key:'tv',order:2},{name:'a',key:'host',order:1}]", new TypeToken<List<ColumnCmsEntry>>() { }.getType());
        ArrayList<ScrollItem> items = manager.getScrollItemList(columns);
        assertEquals("a HostListFragment id=0 key=host type=null", page(items.get(0)));
        assertEquals("b TvColumnFragment id=0 key=null type=null", page(items.get(1)));
        assertNull(manager.getScrollItemList(new ArrayList<>()));
        assertNull(manager.getScrollItemList(null));
    }

    /** The tab's title, its page's class and the page's arguments. */
    private static String page(ScrollItem item) {
        Bundle args = item.getFragment().getArguments();
        StringBuilder text = new StringBuilder(item.getItemTitle() + " " + item.getFragment().getClass().getSimpleName());
        for (String key : new TreeSet<>(args.keySet())) {
            text.append(' ').append(key).append('=').append(args.get(key));
        }
        return text.toString();
    }
}
