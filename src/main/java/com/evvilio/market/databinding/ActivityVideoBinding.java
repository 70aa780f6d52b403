/*
 * Holds typed references to the views of the activity_video layout so callers avoid repeated id
 * lookups. The inflate overloads build the layout and pass its root to bind. bind finds twelve
 * child views by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. On success it wraps the root, which must be a RelativeLayout, together with those
 * views in an instance whose fields are set once in the private constructor.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;
import com.evvilio.market.view.CDBorderTextView;

public final class ActivityVideoBinding implements ViewBinding {
  /**
   * The root view returned by getRoot. bind casts it from the View it receives rather than looking
   * it up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CDBorderTextView ctPlanReward;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final LinearLayout llNoTask;

  @NonNull
  public final LinearLayout llNotaskPoint;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final RelativeLayout rtPlanView;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final TextView tvPlanNext;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPointTitle;

  @NonNull
  public final TextView tvViewReward;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of these
   * fields is null.
   */
  private ActivityVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CDBorderTextView ctPlanReward, @NonNull ImageView ivQuit,
      @NonNull LinearLayout llNoTask, @NonNull LinearLayout llNotaskPoint,
      @NonNull LinearLayout llTask, @NonNull RelativeLayout rtPlanView, @NonNull TextView tvPlanDesc,
      @NonNull TextView tvPlanNext, @NonNull TextView tvPoint, @NonNull TextView tvPointTitle,
      @NonNull TextView tvViewReward, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.ctPlanReward = ctPlanReward;
    this.ivQuit = ivQuit;
    this.llNoTask = llNoTask;
    this.llNotaskPoint = llNotaskPoint;
    this.llTask = llTask;
    this.rtPlanView = rtPlanView;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanNext = tvPlanNext;
    this.tvPoint = tvPoint;
    this.tvPointTitle = tvPointTitle;
    this.tvViewReward = tvViewReward;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated on its own, with no parent layout
    // params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets LayoutInflater give the root layout
    // params that suit that parent, while attaching is left to the explicit addView below. When
    // attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // The labeled block is the single failure exit. Each step sets id before its lookup, so
    // breaking out leaves id naming the missing view. ViewBindings.findChildViewById searches only
    // the root's descendants, never the root itself.
    missingId: {
      id = R.id.ct_plan_reward;
      CDBorderTextView ctPlanReward = ViewBindings.findChildViewById(rootView, id);
      if (ctPlanReward == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.ll_no_task;
      LinearLayout llNoTask = ViewBindings.findChildViewById(rootView, id);
      if (llNoTask == null) {
        break missingId;
      }

      id = R.id.ll_notask_point;
      LinearLayout llNotaskPoint = ViewBindings.findChildViewById(rootView, id);
      if (llNotaskPoint == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      id = R.id.rt_plan_view;
      RelativeLayout rtPlanView = ViewBindings.findChildViewById(rootView, id);
      if (rtPlanView == null) {
        break missingId;
      }

      id = R.id.tv_plan_desc;
      TextView tvPlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDesc == null) {
        break missingId;
      }

      id = R.id.tv_plan_next;
      TextView tvPlanNext = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanNext == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_point_title;
      TextView tvPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_reward;
      TextView tvViewReward = ViewBindings.findChildViewById(rootView, id);
      if (tvViewReward == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout. Any other root type throws
      // ClassCastException here even when every child view was found.
      return new ActivityVideoBinding((RelativeLayout) rootView, ctPlanReward, ivQuit, llNoTask,
          llNotaskPoint, llTask, rtPlanView, tvPlanDesc, tvPlanNext, tvPoint, tvPointTitle,
          tvViewReward, videoContainer);
    }
    // Reached only after a break. getResourceName turns the numeric id into a package:type/entry
    // name. For example, if ct_plan_reward is found but iv_quit is not, id is R.id.iv_quit and the
    // message ends with a name of the form package:id/iv_quit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
