/*
 * Base binding for an activity layout that exposes no views or variables; the subclass holds the
 * root.
 */
package com.belrolor.storymaker.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class TemplateactivityMainBinding extends ViewDataBinding {

  protected TemplateactivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
