/*
 * Binds the mediation_activity_splash layout, whose root is a RelativeLayout, to typed fields: a
 * FrameLayout, an ImageView and three LinearLayouts. Both inflate overloads funnel into bind. bind
 * looks up the five ids in a fixed order and throws on the first one that is absent, naming it by
 * its resource name. When all five are present, it returns a holder built from them and the root.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class MediationActivitySplashBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as RelativeLayout. bind obtains it by casting the view
   * it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llLoadingPage;

  @NonNull
  public final LinearLayout llLogoView;

  @NonNull
  public final LinearLayout llMainPage;

  private MediationActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView imageView,
      @NonNull LinearLayout llLoadingPage, @NonNull LinearLayout llLogoView,
      @NonNull LinearLayout llMainPage) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imageView = imageView;
    this.llLoadingPage = llLoadingPage;
    this.llLogoView = llLogoView;
    this.llMainPage = llMainPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediationActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediationActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params. Attach is forced to false so the inflated
    // view itself comes back and can be passed to bind.
    View root = inflater.inflate(R.layout.mediation_activity_splash, parent, false);
    // When attachToParent is true, a non-null parent is required, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediationActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the return and lands on the error path. At that point
    // id still holds the failing lookup's id.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // The resource entry here is imageView, in camel case unlike the snake-case ids around it.
      // The lookup uses it exactly as declared.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_loading_page;
      LinearLayout llLoadingPage = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingPage == null) {
        break missingId;
      }

      id = R.id.ll_logo_view;
      LinearLayout llLogoView = ViewBindings.findChildViewById(rootView, id);
      if (llLogoView == null) {
        break missingId;
      }

      id = R.id.ll_main_page;
      LinearLayout llMainPage = ViewBindings.findChildViewById(rootView, id);
      if (llMainPage == null) {
        break missingId;
      }

      // Reached only after all five views were found. A root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new MediationActivitySplashBinding((RelativeLayout) rootView, flContent, imageView,
          llLoadingPage, llLogoView, llMainPage);
    }
    // Converts the numeric id into its full resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
