/*
 * Base binding for a header layout whose only exposed view is the TextView tvHeader, handed in by
 * the subclass after it maps the inflated views.
 */
package com.belrolor.storymaker.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DataItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHeader;

  protected DataItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeader = tvHeader;
  }
}
