/*
 * Binding of fragment_load_wallet_bottom_sheet, the wallet load request pages.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.zhpan.indicator.IndicatorView;

/**
 * Abstract holder for the next button, the page indicator, the progress bar and the ViewPager2 of
 * R.layout.fragment_load_wallet_bottom_sheet; a subclass finds the views, and the static methods
 * inflate or wrap the layout.
 */
public abstract class FragmentLoadWalletBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final IndicatorView pageIndicatorView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Four parameters of four distinct types, in name order (btnNext, pageIndicatorView, pbLoading,
   * viewPager), each stored once in a final field.
   */
  protected FragmentLoadWalletBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, IndicatorView pageIndicatorView, ProgressBar pbLoading, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.pageIndicatorView = pageIndicatorView;
    this.pbLoading = pbLoading;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentLoadWalletBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; a non-null root gives layout parameters and is joined only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadWalletBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with the fragment_load_wallet_bottom_sheet
    // layout id, which picks the binding class made.
    return ViewDataBinding.<FragmentLoadWalletBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_load_wallet_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadWalletBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root has no parent layout parameters
    // yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadWalletBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoadWalletBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_load_wallet_bottom_sheet, null, false, component);
  }

  /**
   * The view has to be the root of fragment_load_wallet_bottom_sheet, because lookup uses that
   * layout id and the result is cast to this class.
   */
  public static FragmentLoadWalletBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadWalletBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoadWalletBottomSheetBinding)bind(component, view, R.layout.fragment_load_wallet_bottom_sheet);
  }
}
