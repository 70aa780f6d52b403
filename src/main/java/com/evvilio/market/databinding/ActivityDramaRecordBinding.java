/*
 * Declares typed view fields for the drama record screen, a back icon, an edit button, a TabLayout
 * and a ViewPager2, on top of ViewDataBinding. Its static inflate and bind methods delegate to
 * ViewDataBinding helpers, which resolve the binding class registered for the layout and return an
 * instance of it, so this abstract type is obtained only through them.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evvilio.market.R;

public abstract class ActivityDramaRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TabLayout tabRecordType;

  @NonNull
  public final ViewPager2 vp2DramaRecord;

  /**
   * _localFieldCount sizes the table of observed fields; the implementation passes 0 because the
   * layout observes none.
   */
  protected ActivityDramaRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEdit, ImageView icBack, TabLayout tabRecordType, ViewPager2 vp2DramaRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    this.icBack = icBack;
    this.tabRecordType = tabRecordType;
    this.vp2DramaRecord = vp2DramaRecord;
  }

  @NonNull
  public static ActivityDramaRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component, which is
    // null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDramaRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDramaRecordBinding>inflateInternal(inflater, R.layout.activity_drama_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDramaRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDramaRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDramaRecordBinding>inflateInternal(inflater, R.layout.activity_drama_record, null, false, component);
  }

  @NonNull
  public static ActivityDramaRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDramaRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding class registered for this layout id and constructs it over the
    // view; the cast holds only if that class extends this type.
    return (ActivityDramaRecordBinding)bind(component, view, R.layout.activity_drama_record);
  }
}
