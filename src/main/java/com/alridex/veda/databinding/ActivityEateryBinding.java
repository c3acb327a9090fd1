/*
 * Exposes, as final fields, the ten views of the activity_eatery layout: a ConstraintLayout, four
 * TextViews, an ImageView, a NestedScrollView, a ProgressBar, a RecyclerView and an included
 * toolbar binding. Every static inflate and bind method resolves to that one layout, and the
 * overloads without a component argument supply the default binding component.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public abstract class ActivityEateryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBalance;

  @NonNull
  public final TextView currentBalanceText;

  @NonNull
  public final ImageView ivMoney;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvTransaction;

  /**
   * The included toolbar is held as its own binding, not as a plain view.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvNoTransaction;

  @NonNull
  public final TextView tvTransactionFilter;

  /**
   * Parameters follow field names in alphabetical order, not layout order. The subclass must pass
   * each slot in this same order.
   */
  protected ActivityEateryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBalance, TextView currentBalanceText, ImageView ivMoney,
      NestedScrollView nestedScrollView, ProgressBar pbLoading, RecyclerView rvTransaction,
      ToolbarNewBinding toolbar, TextView tvCurrentBalance, TextView tvNoTransaction,
      TextView tvTransactionFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBalance = clBalance;
    this.currentBalanceText = currentBalanceText;
    this.ivMoney = ivMoney;
    this.nestedScrollView = nestedScrollView;
    this.pbLoading = pbLoading;
    this.rvTransaction = rvTransaction;
    this.toolbar = toolbar;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvNoTransaction = tvNoTransaction;
    this.tvTransactionFilter = tvTransactionFilter;
  }

  /**
   * root and attachToRoot pass through unchanged; only the binding component is defaulted.
   */
  @NonNull
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the views of R.layout.activity_eatery and returns the binding typed
    // to this class.
    return ViewDataBinding.<ActivityEateryBinding>inflateInternal(inflater, R.layout.activity_eatery, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEateryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ActivityEateryBinding>inflateInternal(inflater, R.layout.activity_eatery, null, false, component);
  }

  /**
   * Binds to a view that is already inflated from activity_eatery, using the default component.
   */
  public static ActivityEateryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEateryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind is keyed to R.layout.activity_eatery.
    return (ActivityEateryBinding)bind(component, view, R.layout.activity_eatery);
  }
}
