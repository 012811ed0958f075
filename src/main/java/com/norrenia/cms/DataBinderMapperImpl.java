/*
 * Maps this module's one binding layout to its generated class. A global layout id is first turned
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * before ItemCmsDynamicBinding is built. getLayoutId goes the other way, from tag to layout id.
 */
package com.norrenia.cms;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrenia.cms.databinding.ItemCmsDynamicBinding;

import java.util.HashMap;

/**
 * This module's data binding mapper. A binding layout is listed four times: its constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, its case (root tag "layout/<name>_0") and its root tag's key.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMCMSDYNAMIC = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_dynamic, LAYOUT_ITEMCMSDYNAMIC);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and the local constants start at 1. So 0
    // means the layout belongs to another mapper, and null is returned for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ITEMCMSDYNAMIC:
          if ("layout/item_cms_dynamic_0".equals(tag)) {
            return new ItemCmsDynamicBinding(component, view);
          }
          // A wrong tag on a layout this mapper owns throws rather than returning null, so a
          // mismatched view fails at once.
          throw new IllegalArgumentException("The tag for item_cms_dynamic is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    // A null or unknown tag gives 0, the same "not mine" value that getDataBinder uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  private static class InnerLayoutIdLookup {
    /**
     * A holder class, so the map is built only when getLayoutId first touches it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/item_cms_dynamic_0", R.layout.item_cms_dynamic);
    }
  }
}
