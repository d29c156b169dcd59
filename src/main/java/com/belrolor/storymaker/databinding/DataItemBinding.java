/*
 * Base binding for a layout with two ImageViews, exposed as ivImage and purchaseenableTmp. The
 * subclass passes them in after it maps the inflated layout, so callers reach them without
 * findViewById.
 */
package com.belrolor.storymaker.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DataItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView purchaseenableTmp;

  protected DataItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, ImageView purchaseenableTmp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.purchaseenableTmp = purchaseenableTmp;
  }
}
