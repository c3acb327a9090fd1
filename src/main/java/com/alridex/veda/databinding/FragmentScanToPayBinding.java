/*
 * Binding of fragment_scan_to_pay, one bank's account and QR code.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Abstract holder for the QR image and the three text views of R.layout.fragment_scan_to_pay; a
 * subclass finds the views, and the static methods inflate the layout or bind an existing view of
 * it.
 */
public abstract class FragmentScanToPayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrView;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvBank;

  /**
   * The three text views share one type, so passing tvAccountName, tvAccountNumber and tvBank out
   * of name order still compiles but shows text in the wrong field.
   */
  protected FragmentScanToPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrView, TextView tvAccountName, TextView tvAccountNumber, TextView tvBank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrView = qrView;
    this.tvAccountName = tvAccountName;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBank = tvBank;
  }

  @NonNull
  public static FragmentScanToPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component; a given root provides layout parameters and is joined only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanToPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach inflateInternal with the fragment_scan_to_pay layout id, which
    // picks the binding class built.
    return ViewDataBinding.<FragmentScanToPayBinding>inflateInternal(inflater, R.layout.fragment_scan_to_pay, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanToPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanToPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanToPayBinding>inflateInternal(inflater, R.layout.fragment_scan_to_pay, null, false, component);
  }

  /**
   * Only the root view of fragment_scan_to_pay fits, as the lookup uses that layout id and the
   * result is cast to this class.
   */
  public static FragmentScanToPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanToPayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScanToPayBinding)bind(component, view, R.layout.fragment_scan_to_pay);
  }
}
