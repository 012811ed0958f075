package com.norrenia.cms.ui.fragment.emergency;

import com.norrenia.cms.ui.fragment.recommend.RecommendFragment;

/**
 * The LuZhou build's list of an emergency column ("columnId"): that column's content list.
 */
public class EmergencyListFragment extends RecommendFragment {
}
