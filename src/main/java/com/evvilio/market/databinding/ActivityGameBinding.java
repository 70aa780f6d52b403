/*
 * Binds the game screen layout to typed fields: a banner container, a web view and the included
 * header, whose view is wrapped in its own HeaderLayoutBinding. bind checks the three views in
 * order and builds the binding only when all exist, so callers can use every field without null
 * checks.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBannerAd;

  @NonNull
  public final WebView gameWebView;

  @NonNull
  public final HeaderLayoutBinding headerLayout;

  private ActivityGameBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flBannerAd,
      @NonNull WebView gameWebView, @NonNull HeaderLayoutBinding headerLayout) {
    this.rootView = rootView;
    this.flBannerAd = flBannerAd;
    this.gameWebView = gameWebView;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment keeps the returned view the layout root, which bind casts and searches;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_banner_ad;
      FrameLayout flBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAd == null) {
        break missingId;
      }

      id = R.id.game_web_view;
      WebView gameWebView = ViewBindings.findChildViewById(rootView, id);
      if (gameWebView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is found here as a plain View; its own children are resolved by
      // HeaderLayoutBinding.bind, not by this method.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      return new ActivityGameBinding((RelativeLayout) rootView, flBannerAd, gameWebView,
          binding_headerLayout);
    }
    // For example, if game_web_view is absent, id still holds it and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
