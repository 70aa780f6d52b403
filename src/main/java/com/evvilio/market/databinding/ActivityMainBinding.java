/*
 * Binds the four ID-bearing views of the activity_main layout to typed fields under a
 * RelativeLayout root: a FrameLayout, a LinearLayout, a WebView and a RelativeLayout. Both inflate
 * overloads end in bind, which resolves each ID in order. It either returns the filled binding or
 * throws, naming the first ID it could not find.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

/**
 * A view binding class for the layout file {@code activity_main.xml}.
 * <p>
 * The class contains a {@code public final} field for each view that has a declared ID in the layout
 * file.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot. It is typed RelativeLayout because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout llLoadingPage;

  @NonNull
  public final WebView mainWebView;

  @NonNull
  public final RelativeLayout rlMainPage;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull LinearLayout llLoadingPage, @NonNull WebView mainWebView,
      @NonNull RelativeLayout rlMainPage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.llLoadingPage = llLoadingPage;
    this.mainWebView = mainWebView;
    this.rlMainPage = rlMainPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams here. Attaching happens separately below, so
    // root is always this layout's own top view; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // A failed lookup breaks out with id holding the failing ID and skips straight to the throw.
    // For example, a root lacking main_web_view but holding the other three IDs reports
    // main_web_view.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ll_loading_page;
      LinearLayout llLoadingPage = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingPage == null) {
        break missingId;
      }

      id = R.id.main_web_view;
      // The WebView is found like any other view; binding applies no settings to it.
      WebView mainWebView = ViewBindings.findChildViewById(rootView, id);
      if (mainWebView == null) {
        break missingId;
      }

      id = R.id.rl_main_page;
      RelativeLayout rlMainPage = ViewBindings.findChildViewById(rootView, id);
      if (rlMainPage == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. A root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new ActivityMainBinding((RelativeLayout) rootView, adContainer, llLoadingPage,
          mainWebView, rlMainPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
