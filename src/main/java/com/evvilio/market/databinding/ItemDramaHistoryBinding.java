/*
 * Exposes the four views of item_drama_history and the drama value shown in them. The concrete
 * binding implements setItemData to store the value and schedule a rebind, and getItemData returns
 * whatever was last stored, null until then. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_drama_history, and the bind overloads wrap an
 * existing row view. The data binding library builds the concrete class, whose constructor fills
 * the final view fields. Overloads without a component use DataBindingUtil.getDefaultComponent().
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

import com.bytedance.sdk.djx.model.DJXDrama;
import com.evvilio.market.R;

/**
 * Abstract binding base for item_drama_history, one row of the watch-history list.
 */
public abstract class ItemDramaHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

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
  protected DJXDrama mItemData;

  /**
   * Called by the subclass constructor, with the four views already found in the inflated row.
   */
  protected ItemDramaHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView tvDramaName, TextView tvDramaSeries,
      TextView tvDramaTotalSeries) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvDramaName = tvDramaName;
    this.tvDramaSeries = tvDramaSeries;
    this.tvDramaTotalSeries = tvDramaTotalSeries;
  }

  /**
   * Takes the drama model directly, unlike the favourites row, which wraps it in CollectDrama; in
   * the implementation here, null clears the row on the next pass.
   */
  public abstract void setItemData(@Nullable DJXDrama itemData);

  @Nullable
  public DJXDrama getItemData() {
    return mItemData;
  }

  @NonNull
  public static ItemDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a RecyclerView parent and attachToRoot false, the row gets the parent's layout
    // parameters, and adding the row is left to the RecyclerView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDramaHistoryBinding>inflateInternal(inflater, R.layout.item_drama_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDramaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDramaHistoryBinding>inflateInternal(inflater, R.layout.item_drama_history, null, false, component);
  }

  public static ItemDramaHistoryBinding bind(@NonNull View view) {
    // Wraps an already inflated row view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDramaHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDramaHistoryBinding)bind(component, view, R.layout.item_drama_history);
  }
}
