/*
 * Binding of activity_hamro_health.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Base binding for activity_hamro_health. It exposes no view fields, only the root through the
 * inherited getRoot, and provides the static inflate and bind entry points.
 */
public abstract class ActivityHamroHealthBinding extends ViewDataBinding {
  /**
   * Has no views to store; only the observed-field count goes to ViewDataBinding.
   */
  protected ActivityHamroHealthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the layout is added to root.
   */
  @NonNull
  public static ActivityHamroHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHamroHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_hamro_health and returns the binding attached to its root.
    return ViewDataBinding.<ActivityHamroHealthBinding>inflateInternal(inflater, R.layout.activity_hamro_health, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result has no parent layout params.
   */
  @NonNull
  public static ActivityHamroHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHamroHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHamroHealthBinding>inflateInternal(inflater, R.layout.activity_hamro_health, null, false, component);
  }

  /**
   * The view must be the root of an activity_hamro_health layout.
   */
  public static ActivityHamroHealthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHamroHealthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for this layout id.
    return (ActivityHamroHealthBinding)bind(component, view, R.layout.activity_hamro_health);
  }
}
