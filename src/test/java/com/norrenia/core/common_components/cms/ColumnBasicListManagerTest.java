/*
 * Tests the shared ColumnBasicListManager against the test server. A column query is registered
 * first, and its callback fires once the column tree has loaded. The finder methods then search
 * that same tree by category, key, machine name and id, and sort puts a tab list in display order.
 */
package com.norrenia.core.common_components.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ds.app.testing.AppTesting;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ColumnBasicListManagerTest {

    @Test
    public void theSessionLoadsTheTreeThatTheFindersSearch() {
        ColumnBasicListManager manager = ColumnBasicListManager.getInstance();
        AtomicReference<ColumnCmsEntry> queried = new AtomicReference<>();
        // The query is registered before AppTesting.useServer, and waitFor then polls until the
        // callback has stored an entry.
        manager.queryColumnEntry("cp_hudong", queried::set);
        AppTesting.useServer();
        AppTesting.waitFor(() -> queried.get() != null);
        assertEquals(3, queried.get().getComment_mode());

        assertEquals(Arrays.asList("应急新闻", "科普知识"), names(manager.findDlistByCategroy("yingji_guangbo")));
        assertEquals(Arrays.asList("石棉县", "新棉镇"), names(manager.findDllListByKey("vod")));
        // findDllListByKey gives null for vod_shimian while findDlistByCategroy finds its
        // children, so the two finders look things up in different ways.
        assertNull(manager.findDllListByKey("vod_shimian"));
        assertEquals(Arrays.asList("石棉新闻", "石棉旅游"), names(manager.findDlistByCategroy("vod_shimian")));
        assertEquals(Arrays.asList("彩票新闻", "彩民互动"), names(manager.findColumnByMachine("caipiao").getDlist()));
        assertEquals(13, manager.findEntryById(11).getDynamicId());

        List<ColumnCmsEntry> tabs = manager.findEntryById(1).getDlist();
        // sort reorders the given list in place; the names are read from that same list
        // afterwards.
        manager.sort(tabs);
        assertEquals(Arrays.asList("首页", "推荐", "点播", "矩阵", "应急广播", "彩票"), names(tabs));
    }

    /**
     * Maps columns to their names so a whole list can be compared in one assert.
     */
    private static List<String> names(List<ColumnCmsEntry> columns) {
        List<String> names = new ArrayList<>();
        for (ColumnCmsEntry column : columns) {
            names.add(column.getName());
        }
        return names;
    }
}
