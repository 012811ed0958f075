/*
 * Maps CMS columns to the tabs of a pager. getScrollItemList sorts the columns through
 * ColumnBasicListManager and turns each one into a ScrollItem that pairs the column's name with a
 * fragment. getScrollItemByCategory chooses that fragment from the column's key, then from its
 * type or list_type. News-like columns may be redirected to a child column, whose id is also
 * recorded in ColumnBasicListManager as the home news id. Apart from the lazily created single
 * instance, the manager keeps no state.
 */
package com.norrenia.lscms.app.business;

import android.text.TextUtils;

import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.fragment.CaiPiaoCommendFragment;
import com.norrenia.lscms.app.fragment.ColumnPlayFragment;
import com.norrenia.lscms.app.fragment.ColumnsPagerFragment;
import com.norrenia.lscms.app.fragment.HandServiceFragment;
import com.norrenia.lscms.app.fragment.HeadLinePtrFragment;
import com.norrenia.lscms.app.fragment.HostListFragment;
import com.norrenia.lscms.app.fragment.LifeServicePlayFragment;
import com.norrenia.lscms.app.fragment.LiveVideoTabFragment;
import com.norrenia.lscms.app.fragment.NewsCultureFragment;
import com.norrenia.lscms.app.fragment.NewsTwoListFragment;
import com.norrenia.lscms.app.fragment.SecondJuZhenFragment;
import com.norrenia.lscms.app.fragment.SpecialTopicListFragment;
import com.norrenia.lscms.app.fragment.ThirdLifeServiceFragment;
import com.norrenia.lscms.app.fragment.TvColumnFragment;
import com.norrenia.lscms.app.fragment.VodGridFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.lscms.app.model.ScrollItem;

import java.util.ArrayList;
import java.util.List;

public class ColumnFragmentManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ColumnFragmentManager instance = null;
    /**
     * Key value that marks a parent column, which is then dispatched on its type.
     */
    private static final String PARENT_COLUMN = "parent_column";      //父类专栏

    private ColumnFragmentManager() {
    }

    public static ColumnFragmentManager getInstance() {
        if (instance == null) {
            instance = new ColumnFragmentManager();
        }
        return instance;

    }

    public ArrayList<ScrollItem> getScrollItemList(List<ColumnCmsEntry> cmsEntryList) {
        ColumnCmsEntry col;
        ArrayList<ScrollItem> scrollItems = null;
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (cmsEntryList == null || cmsEntryList.size() == 0) {
            return null;
        }
        scrollItems = new ArrayList<ScrollItem>();
        ScrollItem item;
        // Tabs follow the order the list has after ColumnBasicListManager.sort.
        ColumnBasicListManager.getInstance().sort(cmsEntryList);
        for (int i = 0; i < cmsEntryList.size(); i++) {
            col = cmsEntryList.get(i);
            item = getScrollItemByCategory(col);
            // Each column yields exactly one item, since every branch of getScrollItemByCategory
            // assigns one.
            scrollItems.add(item);
        }
        return scrollItems;
    }

    public ScrollItem getScrollItemByCategory(ColumnCmsEntry entry) {
        // id and code start from the column itself; only the news-like branch may replace them
        // with a child's values.
        long id = entry.getId();
        String code = entry.getMachine_code();
        ScrollItem item = null;

        // Keys are compared with TextUtils.equals, so a null key matches nothing and reaches the
        // final default branch.
        if (TextUtils.equals("livetv", entry.getKey())) {
            item = new ScrollItem(entry.getName(), new LiveVideoTabFragment());

        } else if (TextUtils.equals("news", entry.getKey()) || TextUtils.equals("recommend", entry.getKey())
                || TextUtils.equals("home", entry.getKey())) { //新闻、推荐和首页类型共用此处理
            if (entry.getDlist()!=null && !entry.getDlist().isEmpty()){
                // The first child whose machine code is "list" or whose key is "news" wins; for
                // children [banner, list, news], the "list" child is used. If none matches, the
                // column's own id and code stay.
                for (ColumnCmsEntry col : entry.getDlist()) {
                    if (TextUtils.equals("list", col.getMachine_code()) || TextUtils.equals("news", col.getKey())) {
                        id = col.getId();
                        code = col.getMachine_code();
                        ColumnBasicListManager.getInstance().setHomeNewsId(id); //将新闻类型的ID 放到中央管理器去
                        break;
                    }
                }
            }
            // list_type picks the layout. "shuxian" adds a true flag to the headline list.
            // "horizontal_column" shows a column pager with ShowType.show_top, using the possibly
            // redirected id. Anything else, including null, gets a plain headline list.
            if (TextUtils.equals(entry.getList_type(), "shuxian")) {
                item = new ScrollItem(entry.getName(), HeadLinePtrFragment.newInstance(id, code, entry.getSliderId(), entry.getDynamicId(), true));
            } else if (TextUtils.equals(entry.getList_type(), "horizontal_column")) {
                item = new ScrollItem(entry.getName(), ColumnsPagerFragment.newInstance(id, ColumnsPagerFragment.ShowType.show_top));
            } else {
                item = new ScrollItem(entry.getName(), HeadLinePtrFragment.newInstance(id, code, entry.getSliderId(), entry.getDynamicId()));
            }
        } else if (TextUtils.equals(PARENT_COLUMN, entry.getKey())) {   //父类专栏
            // Parent columns of type "radio" and "tv" both get TvColumnFragment; any other type,
            // including null, gets NewsCultureFragment.
            if (TextUtils.equals(entry.getType(), "radio")) {
                item = new ScrollItem(entry.getName(), TvColumnFragment.newInstance(entry.getMachine_code()));
            } else if (TextUtils.equals(entry.getType(), "tv")) { //专栏-电视
                item = new ScrollItem(entry.getName(), TvColumnFragment.newInstance(entry.getMachine_code()));
            } else {
                item = new ScrollItem(entry.getName(), NewsCultureFragment.newInst(entry.getMachine_code()));
            }
        } else {
            // For all remaining keys, the fragment is chosen from the key alone, with list_type
            // consulted only for "bianmin" and the default.
            if (TextUtils.equals(entry.getKey(), "tv")) {//专栏-电视
                item = new ScrollItem(entry.getName(), TvColumnFragment.newInstance(entry.getMachine_code()));

            } else if (TextUtils.equals(entry.getKey(), "radio")) {//专栏-电台
                item = new ScrollItem(entry.getName(), TvColumnFragment.newInstance(entry.getMachine_code()));
            } else if (TextUtils.equals("shows", entry.getKey())) { //节目点播
                item = new ScrollItem(entry.getName(), ColumnPlayFragment.newInstance(entry.getMachine_code()));

            } else if (TextUtils.equals("bianmin", entry.getKey())) {
                // Only list_type "normal" gives HandServiceFragment; any other value, including
                // null, gives LifeServicePlayFragment.
                if (TextUtils.equals(entry.getList_type(), "normal")) {
                    item = new ScrollItem(entry.getName(), HandServiceFragment.newInstance(entry.getMachine_code()));
                } else {
                    item = new ScrollItem(entry.getName(), LifeServicePlayFragment.newInstance(entry.getMachine_code()));
                }
            } else if (TextUtils.equals("vod", entry.getKey()) || TextUtils.equals("video_parent_column", entry.getKey())) {//视频模块
                item = new ScrollItem(entry.getName(), VodGridFragment.newInstance(entry.getMachine_code()));
            } else if (TextUtils.equals("juzhen", entry.getKey())) { // 矩阵列表
                // The matrix list receives the whole entry, not just its id or code.
                item = new ScrollItem(entry.getName(), NewsTwoListFragment.newInstance(entry));
            } else if (TextUtils.equals("horizontal_juzhen", entry.getKey())) { //可横滑的矩阵列表
                item = new ScrollItem(entry.getName(), SecondJuZhenFragment.newInstance(entry.getId(), entry.getMachine_code(), entry.getSliderId(), entry.getDynamicId()));
            } else if (TextUtils.equals("host", entry.getKey())) {//主持人列表
                item = new ScrollItem(entry.getName(), new HostListFragment());
            } else if (TextUtils.equals("zhuanti", entry.getKey())) { //专题
                item = new ScrollItem(entry.getName(), SpecialTopicListFragment.newInstance(entry.getId()));
            } else if (TextUtils.equals("navigationbar", entry.getKey())) {
                // The tab keeps the navigation bar's own name but loads its first child's id,
                // code, slider and dynamic ids. With no children, the bar's own values are used.
                String name = entry.getName();
                if (entry.getDlist() != null && !entry.getDlist().isEmpty()) {
                    entry = entry.getDlist().get(0);
                }
                item = new ScrollItem(name, HeadLinePtrFragment.newInstance(entry.getId(), entry.getMachine_code(), entry.getSliderId(), entry.getDynamicId()));
            } else if (TextUtils.equals("fuwu", entry.getKey())) { // 服务
                // Passes the key itself ("fuwu") with a false flag.
                item = new ScrollItem(entry.getName(), ThirdLifeServiceFragment.newInstance(entry.getKey(), false));

            } else if (TextUtils.equals("cpxw", entry.getKey())) { // 彩票新闻 设置为头条列表
                item = new ScrollItem(entry.getName(), HeadLinePtrFragment.newInstance(entry.getId(), entry.getMachine_code(), entry.getSliderId(), entry.getDynamicId()));

            } else if (TextUtils.equals("cp_hudong", entry.getKey())) { //彩票互动
                item = new ScrollItem(entry.getName(), CaiPiaoCommendFragment.newInstance(entry.getId()));

            } else { //默认头条新闻，包括 新闻和头条新闻
                // The default is a headline list built from the column's own values. Unlike the
                // "cpxw" branch, it passes the "shuxian" check of list_type as an extra flag.
                item = new ScrollItem(entry.getName(), HeadLinePtrFragment.newInstance(entry.getId(), entry.getMachine_code(), entry.getSliderId(), entry.getDynamicId(), TextUtils.equals(entry.getList_type(), "shuxian")));
            }
        }
        return item;
    }

}
