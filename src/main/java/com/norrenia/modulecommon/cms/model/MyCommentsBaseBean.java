/*
 * Carries a list of comment entries, read back through its only getter.
 */
package com.norrenia.modulecommon.cms.model;

import java.util.List;

/**
 * One page of comments.
 */
public class MyCommentsBaseBean {
    private List<CommendCmsEntry> data;

    public List<CommendCmsEntry> getData() {
        return data;
    }
}
