/*
 * Exposes the four text views of the dialog_message_style layout through the data binding library.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with that layout. Each bind
 * overload ends in the library's bind for the same layout id. Both pass DataBindingUtil's default
 * component when the caller gives none. The class is abstract, so the object returned is the
 * concrete subclass the library maps to this layout.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvilio.market.R;

public abstract class DialogMessageStyleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding tracks.
   * The view arguments are assigned once and never change.
   */
  protected DialogMessageStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNegative, TextView btnPositive, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogMessageStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMessageStyleBinding>inflateInternal(inflater, R.layout.dialog_message_style, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, the same as passing null and false to the
    // four-argument overload.
    return ViewDataBinding.<DialogMessageStyleBinding>inflateInternal(inflater, R.layout.dialog_message_style, null, false, component);
  }

  public static DialogMessageStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding by layout id, so the cast assumes the view was inflated
    // from dialog_message_style.
    return (DialogMessageStyleBinding)bind(component, view, R.layout.dialog_message_style);
  }
}
