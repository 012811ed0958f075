/*
 * Binds the item_cms_dynamic layout. The constructor finds both views and requests a rebind.
 * setCmsInfo, or setVariable with BR.cmsInfo, stores the column and requests again.
 * executeBindings, run later by ViewDataBinding, pushes the icon and the name into the views. No
 * fields are observed (0 passed to super), so onFieldChange never triggers work.
 */
package com.norrenia.cms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrenia.cms.BR;
import com.norrenia.cms.R;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/**
 * Binding of item_cms_dynamic. Variable cmsInfo (a column): its icon in image, its name in text.
 */
public class ItemCmsDynamicBinding extends ViewDataBinding {
  private final ImageView image;
  private final TextView text;

  private ColumnCmsEntry mCmsInfo;

  public ItemCmsDynamicBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    image = root.findViewById(R.id.image);
    text = root.findViewById(R.id.text);
    requestRebind();
  }

  public void setCmsInfo(ColumnCmsEntry cmsInfo) {
    mCmsInfo = cmsInfo;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id is refused with false, telling the caller the variable isn't one of this
    // layout's.
    if (variableId == BR.cmsInfo) {
      setCmsInfo((ColumnCmsEntry) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // @{cmsInfo.icon_url}, @{cmsInfo.name}
    ImageManager.getImageLoader().loadImage(image, mCmsInfo == null ? null : mCmsInfo.getIcon_url());
    // A null column sends null to both views, clearing the values they held.
    text.setText(mCmsInfo == null ? null : mCmsInfo.getName());
  }
}
