/*
 * Binding of fragment_payment_document, the amount and payment proof of a wallet load.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Abstract holder for the amount field, the add-image button, the added-image container and its
 * two image views from R.layout.fragment_payment_document; subclasses find the views, and the
 * static methods inflate or bind the layout.
 */
public abstract class FragmentPaymentDocumentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddImage;

  @NonNull
  public final ImageView btnAddedImage;

  @NonNull
  public final ConstraintLayout clAddedImage;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText etAmount;

  /**
   * btnAddedImage and delete are both ImageView, so a subclass swapping those two would still
   * compile but fill the wrong fields; the order is btnAddImage, btnAddedImage, clAddedImage,
   * delete, etAmount.
   */
  protected FragmentPaymentDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddImage, ImageView btnAddedImage, ConstraintLayout clAddedImage, ImageView delete, EditText etAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddImage = btnAddImage;
    this.btnAddedImage = btnAddedImage;
    this.clAddedImage = clAddedImage;
    this.delete = delete;
    this.etAmount = etAmount;
  }

  @NonNull
  public static FragmentPaymentDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; root supplies layout parameters and is attached to only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here with the fragment_payment_document layout id, which chooses
    // the binding class created.
    return ViewDataBinding.<FragmentPaymentDocumentBinding>inflateInternal(inflater, R.layout.fragment_payment_document, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPaymentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller adds the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentDocumentBinding>inflateInternal(inflater, R.layout.fragment_payment_document, null, false, component);
  }

  /**
   * The view must be the root of fragment_payment_document, since the lookup is by that layout id
   * and the result is cast to this class.
   */
  public static FragmentPaymentDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPaymentDocumentBinding)bind(component, view, R.layout.fragment_payment_document);
  }
}
