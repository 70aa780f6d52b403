/*
 * Holds the views of the fragment_drama_history layout and creates or attaches instances of its
 * concrete subclass. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_drama_history, and the bind overloads hand an already inflated view to the
 * library's bind. In both cases the data binding library builds the concrete binding for that
 * layout, and its constructor fills these final view fields. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evvilio.market.R;
import com.evvilio.market.drama.ui.view.SmartChildRecyclerview;

/**
 * Abstract binding base for fragment_drama_history, the watch-history list. It declares no
 * variables.
 */
public abstract class FragmentDramaHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGoWatch;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so those views can be shown or hidden together.
   */
  @NonNull
  public final Group groupEmptyRecord;

  @NonNull
  public final SmartChildRecyclerview rlDramaList;

  @NonNull
  public final SmartRefreshLayout srlDramaList;

  @NonNull
  public final TextView tvEmptyTips;

  /**
   * Called by the subclass constructor with views already found in the inflated tree;
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected FragmentDramaHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGoWatch, Group groupEmptyRecord, SmartChildRecyclerview rlDramaList,
      SmartRefreshLayout srlDramaList, TextView tvEmptyTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoWatch = btnGoWatch;
    this.groupEmptyRecord = groupEmptyRecord;
    this.rlDramaList = rlDramaList;
    this.srlDramaList = srlDramaList;
    this.tvEmptyTips = tvEmptyTips;
  }

  @NonNull
  public static FragmentDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDramaHistoryBinding>inflateInternal(inflater, R.layout.fragment_drama_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDramaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view comes back unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDramaHistoryBinding>inflateInternal(inflater, R.layout.fragment_drama_history, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_drama_history instead of inflating a new one.
   */
  public static FragmentDramaHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDramaHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDramaHistoryBinding)bind(component, view, R.layout.fragment_drama_history);
  }
}
