/*
 * Base binding for a layout that exposes no views or variables; only the subclass holds the root.
 */
package com.belrolor.storymaker.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class TemplateMainBinding extends ViewDataBinding {

  protected TemplateMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
