/*
 * Exposes, as final fields, the views of the activity_club layout: an included toolbar binding,
 * the root LinearLayout, a TabLayout and a ViewPager. Every static inflate and bind method
 * resolves to that one layout. The overloads without a component argument fill in the default
 * binding component.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;

public abstract class ActivityClubBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarNewBinding assetsToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TabLayout tabStudentClub;

  @NonNull
  public final ViewPager vpStudentClub;

  /**
   * The subclass calls this with views already resolved from the layout. _localFieldCount tells
   * the base class how many observed fields it tracks.
   */
  protected ActivityClubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarNewBinding assetsToolbar, LinearLayout main, TabLayout tabStudentClub,
      ViewPager vpStudentClub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetsToolbar = assetsToolbar;
    this.main = main;
    this.tabStudentClub = tabStudentClub;
    this.vpStudentClub = vpStudentClub;
  }

  /**
   * root and attachToRoot pass through unchanged, so when attachToRoot is true the new views are
   * added to root.
   */
  @NonNull
  public static ActivityClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the views of R.layout.activity_club and returns the binding typed to
    // this class.
    return ViewDataBinding.<ActivityClubBinding>inflateInternal(inflater, R.layout.activity_club, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is attached nowhere.
    return ViewDataBinding.<ActivityClubBinding>inflateInternal(inflater, R.layout.activity_club, null, false, component);
  }

  /**
   * Binds to a view that is already inflated; that view must come from activity_club.
   */
  public static ActivityClubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClubBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind is keyed to R.layout.activity_club.
    return (ActivityClubBinding)bind(component, view, R.layout.activity_club);
  }
}
