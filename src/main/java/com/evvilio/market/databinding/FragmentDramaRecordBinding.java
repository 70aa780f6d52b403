/*
 * Holds the tab strip and ViewPager2 of fragment_drama_record and creates or attaches its concrete
 * binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_drama_record, and the bind overloads wrap an already inflated view. The data
 * binding library builds the concrete subclass, whose constructor fills the two final fields.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evvilio.market.R;

/**
 * Abstract binding base for fragment_drama_record: the record tabs and their pager. It declares
 * no variables.
 */
public abstract class FragmentDramaRecordBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabRecordType;

  @NonNull
  public final ViewPager2 vp2DramaRecord;

  /**
   * The two views arrive already located in the inflated tree by the subclass; _localFieldCount is
   * how many observable fields it watches.
   */
  protected FragmentDramaRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabRecordType, ViewPager2 vp2DramaRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabRecordType = tabRecordType;
    this.vp2DramaRecord = vp2DramaRecord;
  }

  @NonNull
  public static FragmentDramaRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDramaRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDramaRecordBinding>inflateInternal(inflater, R.layout.fragment_drama_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDramaRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDramaRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDramaRecordBinding>inflateInternal(inflater, R.layout.fragment_drama_record, null, false, component);
  }

  public static FragmentDramaRecordBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than inflating another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDramaRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDramaRecordBinding)bind(component, view, R.layout.fragment_drama_record);
  }
}
