package com.alridex.veda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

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

  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvNoTransaction;

  @NonNull
  public final TextView tvTransactionFilter;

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
}
