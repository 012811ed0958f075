package com.norrenia.core.widget;

/**
 * The lists' item animator: RecyclerView's own default animations.
 */
public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
