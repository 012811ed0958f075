/*
 * Opens a matrix column from its entry, passing both id and machine code, so a nonzero id is used
 * directly.
 */
package com.norrenia.lscms.app.fragment;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/**
 * A matrix column as a headline list.
 */
public class NewsTwoListFragment extends HeadLinePtrFragment {

    public static NewsTwoListFragment newInstance(ColumnCmsEntry entry) {
        return withColumn(new NewsTwoListFragment(), entry.getId(), entry.getMachine_code(), null);
    }
}
