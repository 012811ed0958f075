package com.norrenia.lscms.app.model;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.io.Serializable;

/**
 * A column as a menu entry handed to a column list screen.
 */
public class NewsGridMenu implements Serializable {
    private final long id;
    private final String name;

    public NewsGridMenu(ColumnCmsEntry entry) {
        id = entry.getId();
        name = entry.getName();
    }

    public String getName() {
        return name;
    }
}
