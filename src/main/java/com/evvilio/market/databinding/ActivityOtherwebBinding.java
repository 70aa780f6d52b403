/*
 * Binds the activity_otherweb layout: a FrameLayout, a WebView and an included header. The header
 * is wrapped in its own HeaderLayoutBinding instead of being stored as a plain View. inflate
 * produces the root and passes it to bind. bind resolves the IDs in order and builds the nested
 * header binding as soon as the header view is found. A missing ID ends binding with an exception
 * naming it.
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

/**
 * A view binding class for the layout file {@code activity_otherweb.xml}.
 * <p>
 * The class contains a {@code public final} field for each view that has a declared ID in the layout
 * file.
 */
public final class ActivityOtherwebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Nested binding built from the view that carries header_layout, so the header's children are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final WebView otherWebView;

  private ActivityOtherwebBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull WebView otherWebView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.headerLayout = headerLayout;
    this.otherWebView = otherWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is this layout's top view and parent only lends LayoutParams.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_otherweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherwebBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // A failed lookup breaks out with id holding the failing ID, skipping the return and reaching
    // the throw.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Looked up as a plain View, because its contents are bound in the next step.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs before other_web_view is checked, so the header is bound even on a call that later
      // fails on the WebView lookup. Anything this call throws propagates out of bind unchanged.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.other_web_view;
      WebView otherWebView = ViewBindings.findChildViewById(rootView, id);
      if (otherWebView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException for a
      // root that is not a RelativeLayout.
      return new ActivityOtherwebBinding((RelativeLayout) rootView, adContainer,
          binding_headerLayout, otherWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
