/*
 * Connects the fragment's five annotated view fields to the views found by id under the given root
 * view, and sets them back to null on unbind. findRequiredViewAsType receives each field's
 * description for its error message. Binding must happen before the fragment touches those fields,
 * and unbind can succeed only once per binding.
 */
package com.norrenia.cms.ui.fragment.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.cms.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LuzhouVodRecommendFragment_ViewBinding implements Unbinder {
  private LuzhouVodRecommendFragment target;

  @UiThread
  public LuzhouVodRecommendFragment_ViewBinding(LuzhouVodRecommendFragment target, View source) {
    this.target = target;

    target.vodDataText = Utils.findRequiredViewAsType(source, R.id.vod_data_text, "field 'vodDataText'", TextView.class);
    target.vodRecycler = Utils.findRequiredViewAsType(source, R.id.vod_recycler, "field 'vodRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.vodDataDelete = Utils.findRequiredViewAsType(source, R.id.vod_data_delete, "field 'vodDataDelete'", ImageView.class);
    target.vodDataLl = Utils.findRequiredViewAsType(source, R.id.vod_data_ll, "field 'vodDataLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuzhouVodRecommendFragment target = this.target;
    // A second call fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vodDataText = null;
    target.vodRecycler = null;
    target.smartRefreshLayout = null;
    target.vodDataDelete = null;
    target.vodDataLl = null;
  }
}
