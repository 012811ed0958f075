/*
 * Binds MyCmsCommentsFragment's recycler and refresh layout from the given root view, and unbind
 * sets both fields back to null. The constructor must run on the UI thread, and unbind can run
 * once only.
 */
package com.norrenia.cms.ui.fragment.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.cms.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of fragment_my_comments to MyCmsCommentsFragment's fields and clears them on
 * unbind.
 */
public class MyCmsCommentsFragment_ViewBinding implements Unbinder {
  private MyCmsCommentsFragment target;

  @UiThread
  public MyCmsCommentsFragment_ViewBinding(MyCmsCommentsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts it to the given class; the description
    // names the field in the exception thrown when the view is missing or of another type.
    target.myCommentsRecycler = Utils.findRequiredViewAsType(source, R.id.my_comments_recycler, "field 'myCommentsRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCmsCommentsFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCommentsRecycler = null;
    target.smartRefreshLayout = null;
  }
}
