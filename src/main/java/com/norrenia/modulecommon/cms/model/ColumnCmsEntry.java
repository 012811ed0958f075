package com.norrenia.modulecommon.cms.model;

import com.norrenia.modulecommon.navigation.INavigationData;

import java.util.List;

/**
 * A column of the server's column tree. dlist holds its child columns (null for a leaf);
 * contentTitle, contentPublishTime and total are filled in by the screens that show them.
 */
public class ColumnCmsEntry implements INavigationData {
    private long id;
    private long parent_id;
    private int order;
    private String name;
    private String key;
    private String category;
    private String machine_code;
    private String icon_url;
    private String list_type;
    private String type;
    private int comment_mode;
    private long sliderId;
    private long dynamicId;
    private List<ColumnCmsEntry> dlist;
    private String contentTitle;
    private long contentPublishTime;
    private int total;

    @Override
    public long getId() {
        return id;
    }

    public long getParent_id() {
        return parent_id;
    }

    /** The column's place among its siblings, lowest first. */
    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getList_type() {
        return list_type;
    }

    public String getType() {
        return type;
    }

    public int getComment_mode() {
        return comment_mode;
    }

    /** The column whose contents are this column's slider (0: none). */
    public long getSliderId() {
        return sliderId;
    }

    /** The column whose contents are this column's dynamic menu (0: none). */
    public long getDynamicId() {
        return dynamicId;
    }

    public List<ColumnCmsEntry> getDlist() {
        return dlist;
    }

    public void setDlist(List<ColumnCmsEntry> dlist) {
        this.dlist = dlist;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public long getContentPublishTime() {
        return contentPublishTime;
    }

    public void setContentPublishTime(long contentPublishTime) {
        this.contentPublishTime = contentPublishTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
