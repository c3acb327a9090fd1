/*
 * Binding of activity_student_clubs_base, the list of student clubs.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Base binding for activity_student_clubs_base. It holds the included toolbar's binding, two
 * placeholder layouts and the RecyclerView, and creates instances through inflate and bind.
 */
public abstract class ActivityStudentClubsBaseBinding extends ViewDataBinding {
  /**
   * This is the binding of the included toolbar_new layout, not a View; reach its views through
   * this object.
   */
  @NonNull
  public final ToolbarNewBinding clubToolbar;

  @NonNull
  public final RelativeLayout noDataPlaceholder;

  @NonNull
  public final RelativeLayout noDataPlaceholderRL;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the objects located by the subclass; _localFieldCount counts observed fields, here the
   * toolbar binding.
   */
  protected ActivityStudentClubsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarNewBinding clubToolbar, RelativeLayout noDataPlaceholder, RelativeLayout noDataPlaceholderRL, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clubToolbar = clubToolbar;
    this.noDataPlaceholder = noDataPlaceholder;
    this.noDataPlaceholderRL = noDataPlaceholderRL;
    this.recyclerView = recyclerView;
  }

  /**
   * Uses the default component; attachToRoot decides whether the layout is added to root.
   */
  @NonNull
  public static ActivityStudentClubsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudentClubsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_student_clubs_base and returns its binding, typed to this
    // class.
    return ViewDataBinding.<ActivityStudentClubsBaseBinding>inflateInternal(inflater, R.layout.activity_student_clubs_base, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityStudentClubsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudentClubsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStudentClubsBaseBinding>inflateInternal(inflater, R.layout.activity_student_clubs_base, null, false, component);
  }

  /**
   * The view must be the root of an activity_student_clubs_base layout.
   */
  public static ActivityStudentClubsBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudentClubsBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for this layout id.
    return (ActivityStudentClubsBaseBinding)bind(component, view, R.layout.activity_student_clubs_base);
  }
}
