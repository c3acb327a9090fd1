/*
 * Binding of dialog_transaction_detail, the receipt of one eatery order.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Abstract holder for the close button, the table and the four text views of
 * R.layout.dialog_transaction_detail: subclasses find the views, and the static methods inflate
 * the layout or bind an existing view of it.
 */
public abstract class DialogTransactionDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView tvAddedDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvTotalAmt;

  @NonNull
  public final TextView tvVendor;

  /**
   * Parameters run in name order (closeBtn, tableLayout, tvAddedDate, tvOrderId, tvTotalAmt,
   * tvVendor). The four text views share one type, so swapping two of them still compiles but puts
   * the wrong view in a field.
   */
  protected DialogTransactionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeBtn, TableLayout tableLayout, TextView tvAddedDate, TextView tvOrderId, TextView tvTotalAmt, TextView tvVendor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.tableLayout = tableLayout;
    this.tvAddedDate = tvAddedDate;
    this.tvOrderId = tvOrderId;
    this.tvTotalAmt = tvTotalAmt;
    this.tvVendor = tvVendor;
  }

  @NonNull
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; the parent root, if given, supplies layout parameters and is
    // joined only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload reaches inflateInternal with the dialog_transaction_detail layout id,
    // which decides the binding class created.
    return ViewDataBinding.<DialogTransactionDetailBinding>inflateInternal(inflater, R.layout.dialog_transaction_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view is detached and has no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTransactionDetailBinding>inflateInternal(inflater, R.layout.dialog_transaction_detail, null, false, component);
  }

  /**
   * Only the root view of dialog_transaction_detail fits, as the lookup uses that layout id and
   * the result is cast to this class.
   */
  public static DialogTransactionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransactionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTransactionDetailBinding)bind(component, view, R.layout.dialog_transaction_detail);
  }
}
