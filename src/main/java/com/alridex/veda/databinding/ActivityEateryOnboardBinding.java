/*
 * Binding of activity_eatery_onboard, the eatery introduction pages.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.zhpan.indicator.IndicatorView;

/**
 * Base type for the activity_eatery_onboard binding. It holds the skip text, the pager, its page
 * indicator and the next button. Subclasses pass these views into the constructor, and the static
 * inflate and bind methods create instances.
 */
public abstract class ActivityEateryOnboardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final IndicatorView pageIndicatorView;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the four views found by the subclass. _localFieldCount is the number of observed fields
   * the base class tracks.
   */
  protected ActivityEateryOnboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, IndicatorView pageIndicatorView, TextView tvSkip, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.pageIndicatorView = pageIndicatorView;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivityEateryOnboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates activity_eatery_onboard and returns the binding for its root, typed
   * to this class.
   */
  @NonNull
  @Deprecated
  public static ActivityEateryOnboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEateryOnboardBinding>inflateInternal(inflater, R.layout.activity_eatery_onboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityEateryOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEateryOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEateryOnboardBinding>inflateInternal(inflater, R.layout.activity_eatery_onboard, null, false, component);
  }

  /**
   * Binds a view that was already inflated; it must be the root of an activity_eatery_onboard
   * layout.
   */
  public static ActivityEateryOnboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEateryOnboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks the binding up for this layout id; the cast narrows it to this
    // type.
    return (ActivityEateryOnboardBinding)bind(component, view, R.layout.activity_eatery_onboard);
  }
}
