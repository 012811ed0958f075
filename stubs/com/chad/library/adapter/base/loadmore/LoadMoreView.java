// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView, the footer that a load-more
// listener shows; no caller sets that listener, so the footer carries nothing yet.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
