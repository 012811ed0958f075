/*
 * Lets other modules ask the CMS module for column and menu fragments, and set up embedded
 * columns.
 */
package com.norrenia.modulecommon.router;

import androidx.fragment.app.Fragment;

public interface CmsRouter {

    void initEmbedColumn();

    Fragment getCmsFirstRecommendFragment();

    Fragment getColumnFragment(String code);

    Fragment getMenuFragmentByCode(String code);
}
