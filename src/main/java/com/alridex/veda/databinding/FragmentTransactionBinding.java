/*
 * Binding of fragment_transaction, the eatery order and load lists.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Holds the layout's views as fields. FragmentTransactionBindingImpl supplies them from the
 * inflated view tree, and the static methods below either inflate the layout or bind a view that
 * already exists.
 */
public abstract class FragmentTransactionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvLoadPendingList;

  @NonNull
  public final RecyclerView rvTransactionList;

  /**
   * The layout's root view. The Impl takes it from slot 0 rather than finding it by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * _localFieldCount is the number of observed fields; the Impl passes 0.
   */
  protected FragmentTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvLoadPendingList, RecyclerView rvTransactionList, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLoadPendingList = rvLoadPendingList;
    this.rvTransactionList = rvTransactionList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Inflates fragment_transaction with the default binding component. root and attachToRoot behave
   * as in LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionBinding>inflateInternal(inflater, R.layout.fragment_transaction, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionBinding>inflateInternal(inflater, R.layout.fragment_transaction, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_transaction, such as a fragment's view, without
   * inflating it again.
   */
  public static FragmentTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the layout id and casts it to this type.
    return (FragmentTransactionBinding)bind(component, view, R.layout.fragment_transaction);
  }
}
