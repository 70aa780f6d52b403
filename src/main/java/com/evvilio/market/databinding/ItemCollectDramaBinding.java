/*
 * Exposes the five views of item_collect_drama and the CollectDrama row value they display.
 * setItemData is abstract so the concrete binding can mark itself dirty and schedule a rebind,
 * while getItemData just returns the last value stored. The inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.item_collect_drama, and bind wraps an existing
 * view. The data binding library supplies the concrete class, whose constructor fills the view
 * fields. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvilio.market.R;
import com.evvilio.market.drama.ui.bean.CollectDrama;

/**
 * Abstract binding base for item_collect_drama, one row of the favourites list. ivEdit is the
 * edit-mode check mark.
 */
public abstract class ItemCollectDramaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvDramaName;

  @NonNull
  public final TextView tvDramaSeries;

  @NonNull
  public final TextView tvDramaTotalSeries;

  /**
   * The row's data. Written only through setItemData in the subclass.
   */
  @Bindable
  protected CollectDrama mItemData;

  /**
   * Called by the subclass constructor, with views already found in the inflated row.
   */
  protected ItemCollectDramaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, ImageView ivEdit, TextView tvDramaName, TextView tvDramaSeries,
      TextView tvDramaTotalSeries) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivEdit = ivEdit;
    this.tvDramaName = tvDramaName;
    this.tvDramaSeries = tvDramaSeries;
    this.tvDramaTotalSeries = tvDramaTotalSeries;
  }

  /**
   * The implementation here stores the value and requests a rebind; null is allowed, and the next
   * pass then clears the cover and title and shows 0 for both episode numbers.
   */
  public abstract void setItemData(@Nullable CollectDrama itemData);

  @Nullable
  public CollectDrama getItemData() {
    // Returns the stored reference itself; it is null until a value is set.
    return mItemData;
  }

  @NonNull
  public static ItemCollectDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In an adapter, pass the parent RecyclerView with attachToRoot false, so the row gets the
    // parent's layout parameters without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCollectDramaBinding>inflateInternal(inflater, R.layout.item_collect_drama, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCollectDramaBinding>inflateInternal(inflater, R.layout.item_collect_drama, null, false, component);
  }

  public static ItemCollectDramaBinding bind(@NonNull View view) {
    // Wraps an already inflated row view instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectDramaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCollectDramaBinding)bind(component, view, R.layout.item_collect_drama);
  }
}
