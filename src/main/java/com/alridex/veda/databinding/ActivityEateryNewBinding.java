/*
 * Exposes, as final fields, the twelve views of the activity_eatery_new layout: two ImageViews, a
 * CardView, a Button, a ConstraintLayout, three TextViews, a ProgressBar, a TabLayout, a
 * ViewPager2 and an included toolbar binding. Every static inflate and bind method resolves to
 * that single layout, and the overloads without a component argument fill in the default binding
 * component.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;

public abstract class ActivityEateryNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView balanceToggle;

  @NonNull
  public final CardView bgCard;

  @NonNull
  public final Button btnLoadBalance;

  @NonNull
  public final ConstraintLayout clBalance;

  @NonNull
  public final TextView currentBalanceText;

  @NonNull
  public final ImageView ivMoney;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The included toolbar is held as its own binding, so it has its own observed state.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters follow field names in alphabetical order, not layout order. A subclass must pass
   * each view in this same order.
   */
  protected ActivityEateryNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView balanceToggle, CardView bgCard, Button btnLoadBalance, ConstraintLayout clBalance,
      TextView currentBalanceText, ImageView ivMoney, ProgressBar pbLoading, TabLayout tabLayout,
      ToolbarNewBinding toolbar, TextView tvCurrentBalance, TextView userId, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceToggle = balanceToggle;
    this.bgCard = bgCard;
    this.btnLoadBalance = btnLoadBalance;
    this.clBalance = clBalance;
    this.currentBalanceText = currentBalanceText;
    this.ivMoney = ivMoney;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvCurrentBalance = tvCurrentBalance;
    this.userId = userId;
    this.viewPager = viewPager;
  }

  /**
   * root and attachToRoot pass through unchanged; only the binding component is defaulted.
   */
  @NonNull
  public static ActivityEateryNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEateryNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds R.layout.activity_eatery_new and returns the binding typed to this
    // class.
    return ViewDataBinding.<ActivityEateryNewBinding>inflateInternal(inflater, R.layout.activity_eatery_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEateryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEateryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached to any parent.
    return ViewDataBinding.<ActivityEateryNewBinding>inflateInternal(inflater, R.layout.activity_eatery_new, null, false, component);
  }

  /**
   * Binds an existing view from activity_eatery_new, using the default component.
   */
  public static ActivityEateryNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEateryNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind is keyed to R.layout.activity_eatery_new.
    return (ActivityEateryNewBinding)bind(component, view, R.layout.activity_eatery_new);
  }
}
