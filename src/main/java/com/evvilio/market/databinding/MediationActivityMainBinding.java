/*
 * Binds the views of the mediation_activity_main layout to typed fields, so callers reach nine
 * buttons, an inner LinearLayout and a version TextView without repeated lookups. Callers either
 * use one of the two inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind checks the eleven required ids one after another and stops at the first
 * one that is absent, throwing with that id's resource name. When every id is found, it returns a
 * holder whose final fields stay fixed from then on.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class MediationActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, typed as the
   * LinearLayout that bind casts the received view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMainBanner;

  @NonNull
  public final Button btnMainDraw;

  @NonNull
  public final Button btnMainFeed;

  @NonNull
  public final Button btnMainFeedListview;

  @NonNull
  public final Button btnMainFeedRecyclerview;

  @NonNull
  public final Button btnMainFullInteraction;

  @NonNull
  public final Button btnMainReward;

  @NonNull
  public final Button btnMainSplash;

  @NonNull
  public final Button btnMainTool;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvVersion;

  private MediationActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnMainBanner,
      @NonNull Button btnMainDraw, @NonNull Button btnMainFeed, @NonNull Button btnMainFeedListview,
      @NonNull Button btnMainFeedRecyclerview, @NonNull Button btnMainFullInteraction,
      @NonNull Button btnMainReward, @NonNull Button btnMainSplash, @NonNull Button btnMainTool,
      @NonNull LinearLayout llMain, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnMainBanner = btnMainBanner;
    this.btnMainDraw = btnMainDraw;
    this.btnMainFeed = btnMainFeed;
    this.btnMainFeedListview = btnMainFeedListview;
    this.btnMainFeedRecyclerview = btnMainFeedRecyclerview;
    this.btnMainFullInteraction = btnMainFullInteraction;
    this.btnMainReward = btnMainReward;
    this.btnMainSplash = btnMainSplash;
    this.btnMainTool = btnMainTool;
    this.llMain = llMain;
    this.tvVersion = tvVersion;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must place it, for example with setContentView.
   */
  @NonNull
  public static MediationActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediationActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the parent's type. Forcing attach
    // to false makes the call return the inflated root itself rather than parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.mediation_activity_main, parent, false);
    // Attaching is done here by hand. When attachToParent is true, parent must be non-null despite
    // its @Nullable mark, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediationActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below it. The block
    // ends in a return, so that error path is reached only through a break.
    missingId: {
      id = R.id.btn_main_banner;
      // findChildViewById searches the views under rootView, and null means no view with this id
      // exists there. It also casts the match to the variable's type, so a view of another class
      // under this id throws ClassCastException instead of returning null.
      Button btnMainBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnMainBanner == null) {
        break missingId;
      }

      id = R.id.btn_main_draw;
      Button btnMainDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnMainDraw == null) {
        break missingId;
      }

      id = R.id.btn_main_feed;
      Button btnMainFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnMainFeed == null) {
        break missingId;
      }

      id = R.id.btn_main_feed_listview;
      Button btnMainFeedListview = ViewBindings.findChildViewById(rootView, id);
      if (btnMainFeedListview == null) {
        break missingId;
      }

      id = R.id.btn_main_feed_recyclerview;
      Button btnMainFeedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (btnMainFeedRecyclerview == null) {
        break missingId;
      }

      id = R.id.btn_main_full_interaction;
      Button btnMainFullInteraction = ViewBindings.findChildViewById(rootView, id);
      if (btnMainFullInteraction == null) {
        break missingId;
      }

      id = R.id.btn_main_Reward;
      Button btnMainReward = ViewBindings.findChildViewById(rootView, id);
      if (btnMainReward == null) {
        break missingId;
      }

      id = R.id.btn_main_Splash;
      Button btnMainSplash = ViewBindings.findChildViewById(rootView, id);
      if (btnMainSplash == null) {
        break missingId;
      }

      id = R.id.btn_main_tool;
      Button btnMainTool = ViewBindings.findChildViewById(rootView, id);
      if (btnMainTool == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MediationActivityMainBinding((LinearLayout) rootView, btnMainBanner, btnMainDraw,
          btnMainFeed, btnMainFeedListview, btnMainFeedRecyclerview, btnMainFullInteraction,
          btnMainReward, btnMainSplash, btnMainTool, llMain, tvVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing tv_version is reported as com.evvilio.market:id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces while binding, rather than later when a null field would be
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
