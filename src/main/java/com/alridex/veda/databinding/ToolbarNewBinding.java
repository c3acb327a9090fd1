/*
 * Binding of toolbar_new, the toolbar included by the data-bound screens.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Gives typed access to the toolbar_new layout, whose only view is the Toolbar. Screens that
 * include this layout reach the Toolbar through their own binding, as EateryActivity does with
 * binding.toolbar.toolbar.
 */
public abstract class ToolbarNewBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * Called by ToolbarNewBindingImpl with the Toolbar it took from slot 0.
   */
  protected ToolbarNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Uses the default component. root and attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarNewBinding>inflateInternal(inflater, R.layout.toolbar_new, root, attachToRoot, component);
  }

  /**
   * No parent and not attached; the caller adds the Toolbar to its view hierarchy.
   */
  @NonNull
  public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarNewBinding>inflateInternal(inflater, R.layout.toolbar_new, null, false, component);
  }

  /**
   * Binds a Toolbar already inflated from toolbar_new instead of inflating a new one.
   */
  public static ToolbarNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by R.layout.toolbar_new and casts the result to this type.
    return (ToolbarNewBinding)bind(component, view, R.layout.toolbar_new);
  }
}
