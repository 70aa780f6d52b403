/*
 * Data binding class for the fragment_drama_collect layout. It holds final references to the
 * layout's buttons, empty-state group, refresh layout and list. It also carries two bindable
 * variables, a DramaCollectFragment.ProxyClick and a DramaCollectViewModel. Setting them is left
 * to a concrete subclass through the abstract setters, while the getters just return the protected
 * fields. Inflating and binding go through ViewDataBinding with the layout id, using
 * DataBindingUtil's default component unless one is passed.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evvilio.market.R;
import com.evvilio.market.drama.ui.fragment.DramaCollectFragment;
import com.evvilio.market.drama.ui.view.SmartChildRecyclerview;
import com.evvilio.market.drama.ui.viewmodel.DramaCollectViewModel;

public abstract class FragmentDramaCollectBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCheckAll;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnGoWatch;

  @NonNull
  public final Group groupEmptyRecord;

  @NonNull
  public final SmartChildRecyclerview rlDramaList;

  @NonNull
  public final SmartRefreshLayout srlDramaList;

  @NonNull
  public final TextView tvEmptyTips;

  /**
   * getClick returns this field as is, so it reflects only what a subclass has stored in it.
   */
  @Bindable
  protected DramaCollectFragment.ProxyClick mClick;

  @Bindable
  protected DramaCollectViewModel mModel;

  /**
   * A subclass constructor passes in these views, and each is assigned once. _localFieldCount is
   * the number of observable fields ViewDataBinding will track.
   */
  protected FragmentDramaCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCheckAll, TextView btnDelete, TextView btnGoWatch, Group groupEmptyRecord,
      SmartChildRecyclerview rlDramaList, SmartRefreshLayout srlDramaList,
      TextView tvEmptyTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckAll = btnCheckAll;
    this.btnDelete = btnDelete;
    this.btnGoWatch = btnGoWatch;
    this.groupEmptyRecord = groupEmptyRecord;
    this.rlDramaList = rlDramaList;
    this.srlDramaList = srlDramaList;
    this.tvEmptyTips = tvEmptyTips;
  }

  /**
   * Abstract, so how a new click handler reaches the views depends on the subclass; null is
   * accepted.
   */
  public abstract void setClick(@Nullable DramaCollectFragment.ProxyClick click);

  @Nullable
  public DramaCollectFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setModel(@Nullable DramaCollectViewModel model);

  @Nullable
  public DramaCollectViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentDramaCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDramaCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_drama_collect and returns its binding, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<FragmentDramaCollectBinding>inflateInternal(inflater, R.layout.fragment_drama_collect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDramaCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDramaCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDramaCollectBinding>inflateInternal(inflater, R.layout.fragment_drama_collect, null, false, component);
  }

  public static FragmentDramaCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDramaCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is by the fragment_drama_collect layout id, so the cast relies on the view having
    // been inflated from that layout.
    return (FragmentDramaCollectBinding)bind(component, view, R.layout.fragment_drama_collect);
  }
}
