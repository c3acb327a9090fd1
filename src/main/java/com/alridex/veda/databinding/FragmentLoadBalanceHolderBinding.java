/*
 * Binding of fragment_load_balance_holder, the school's banks to load the wallet from.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Abstract holder for a RecyclerView and a title view of R.layout.fragment_load_balance_holder; a
 * subclass supplies the two views, and the static methods create or wrap the layout.
 */
public abstract class FragmentLoadBalanceHolderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBankList;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two parameter types differ, so passing them in swapped order would not compile; each view
   * is kept in a final field.
   */
  protected FragmentLoadBalanceHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBankList, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBankList = rvBankList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentLoadBalanceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component; root is used for layout parameters and is attached
    // to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadBalanceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the fragment_load_balance_holder layout id, which
    // selects the binding class built.
    return ViewDataBinding.<FragmentLoadBalanceHolderBinding>inflateInternal(inflater, R.layout.fragment_load_balance_holder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadBalanceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoadBalanceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoadBalanceHolderBinding>inflateInternal(inflater, R.layout.fragment_load_balance_holder, null, false, component);
  }

  /**
   * Works only on the root view of fragment_load_balance_holder, since the lookup is by that
   * layout id and the result is cast to this class.
   */
  public static FragmentLoadBalanceHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadBalanceHolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoadBalanceHolderBinding)bind(component, view, R.layout.fragment_load_balance_holder);
  }
}
