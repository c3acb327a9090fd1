/*
 * Binding of dialog_load_detail, the detail of one wallet load.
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

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Abstract holder for the three text views of R.layout.dialog_load_detail: a subclass looks the
 * views up, and the static methods either inflate the layout or wrap a view that already holds it.
 */
public abstract class DialogLoadDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvTopUpAmount;

  @NonNull
  public final TextView tvTransactionId;

  /**
   * Stores views the subclass has already found in final fields, so each field points at the same
   * view for the life of the binding; the local field count goes straight to ViewDataBinding.
   */
  protected DialogLoadDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPaymentMethod, TextView tvTopUpAmount, TextView tvTransactionId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvTopUpAmount = tvTopUpAmount;
    this.tvTransactionId = tvTransactionId;
  }

  @NonNull
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component; with attachToRoot false, a given root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, keyed by the dialog_load_detail layout id, which picks the
    // matching binding class.
    return ViewDataBinding.<DialogLoadDetailBinding>inflateInternal(inflater, R.layout.dialog_load_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root view
    // somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoadDetailBinding>inflateInternal(inflater, R.layout.dialog_load_detail, null, false, component);
  }

  /**
   * The view must be the root of dialog_load_detail, since the lookup uses that layout id and the
   * result is cast to this class.
   */
  public static DialogLoadDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLoadDetailBinding)bind(component, view, R.layout.dialog_load_detail);
  }
}
