/*
 * Binds the drama screen layout, a RelativeLayout root holding a content container, a quit icon,
 * task and no-task panels, a plan reward view and several text views, to final typed fields.
 * inflate creates the view tree and hands its root to bind, which resolves the twelve child views
 * in a fixed order and constructs the binding only when all are found. A missing view stops the
 * lookup and surfaces as an exception naming that view's resource, so every public field is
 * non-null once an instance exists.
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

public final class ActivityDramaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CDBorderTextView ctPlanReward;

  @NonNull
  public final FrameLayout dramaContainer;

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

  private ActivityDramaBinding(@NonNull RelativeLayout rootView,
      @NonNull CDBorderTextView ctPlanReward, @NonNull FrameLayout dramaContainer,
      @NonNull ImageView ivQuit, @NonNull LinearLayout llNoTask, @NonNull LinearLayout llNotaskPoint,
      @NonNull LinearLayout llTask, @NonNull RelativeLayout rtPlanView, @NonNull TextView tvPlanDesc,
      @NonNull TextView tvPlanNext, @NonNull TextView tvPoint, @NonNull TextView tvPointTitle,
      @NonNull TextView tvViewReward) {
    this.rootView = rootView;
    this.ctPlanReward = ctPlanReward;
    this.dramaContainer = dramaContainer;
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout params suited to it; attaching is
    // deferred so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.ct_plan_reward;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      CDBorderTextView ctPlanReward = ViewBindings.findChildViewById(rootView, id);
      if (ctPlanReward == null) {
        break missingId;
      }

      id = R.id.drama_container;
      FrameLayout dramaContainer = ViewBindings.findChildViewById(rootView, id);
      if (dramaContainer == null) {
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

      // Lookups run in declaration order, so if both tv_point and tv_view_reward were absent, the
      // error would name tv_point, the first one checked.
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

      // The root is cast to RelativeLayout, so binding a view tree whose root is another type
      // throws ClassCastException here even after every child was found.
      return new ActivityDramaBinding((RelativeLayout) rootView, ctPlanReward, dramaContainer,
          ivQuit, llNoTask, llNotaskPoint, llTask, rtPlanView, tvPlanDesc, tvPlanNext, tvPoint,
          tvPointTitle, tvViewReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
