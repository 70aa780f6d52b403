/*
 * Binds the native_ad layout, a RelativeLayout root, to typed fields: a Button, four ImageViews,
 * two TextViews and a LinearLayout. The inflate overloads inflate that layout and pass its root to
 * bind. bind looks up eight ids in a fixed order and stops at the first absent one, throwing with
 * its resource name. Otherwise it returns a holder wrapping all eight views and the root.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class NativeAdBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot. bind fills it by casting the view it receives to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNativeCreative;

  @NonNull
  public final ImageView imgNativeDislike;

  @NonNull
  public final ImageView ivNativeAdLogo;

  @NonNull
  public final ImageView ivNativeIcon;

  @NonNull
  public final ImageView ivNativeImage;

  @NonNull
  public final TextView tvNativeAdDesc;

  @NonNull
  public final TextView tvNativeAdTitle;

  /**
   * Typed LinearLayout rather than TextView despite its prefix, because bind assigns the
   * tv_source_desc_layout lookup to a LinearLayout variable.
   */
  @NonNull
  public final LinearLayout tvSourceDescLayout;

  private NativeAdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNativeCreative,
      @NonNull ImageView imgNativeDislike, @NonNull ImageView ivNativeAdLogo,
      @NonNull ImageView ivNativeIcon, @NonNull ImageView ivNativeImage,
      @NonNull TextView tvNativeAdDesc, @NonNull TextView tvNativeAdTitle,
      @NonNull LinearLayout tvSourceDescLayout) {
    this.rootView = rootView;
    this.btnNativeCreative = btnNativeCreative;
    this.imgNativeDislike = imgNativeDislike;
    this.ivNativeAdLogo = ivNativeAdLogo;
    this.ivNativeIcon = ivNativeIcon;
    this.ivNativeImage = ivNativeImage;
    this.tvNativeAdDesc = tvNativeAdDesc;
    this.tvNativeAdTitle = tvNativeAdTitle;
    this.tvSourceDescLayout = tvSourceDescLayout;
  }

  /**
   * Returns the root as RelativeLayout, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root carries no parent-derived layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the layout's own root, which bind needs to
    // cast, rather than parent.
    View root = inflater.inflate(R.layout.native_ad, parent, false);
    // A null parent combined with attachToParent true fails here, because addView is invoked on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the throw below. The block's final return means the throw is
    // never reached any other way.
    missingId: {
      id = R.id.btn_native_creative;
      // The generic result is cast to the variable's type. A view of a different class under this
      // id therefore throws ClassCastException at this assignment, not a null result.
      Button btnNativeCreative = ViewBindings.findChildViewById(rootView, id);
      if (btnNativeCreative == null) {
        break missingId;
      }

      id = R.id.img_native_dislike;
      ImageView imgNativeDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgNativeDislike == null) {
        break missingId;
      }

      id = R.id.iv_native_ad_logo;
      ImageView ivNativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeAdLogo == null) {
        break missingId;
      }

      id = R.id.iv_native_icon;
      ImageView ivNativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeIcon == null) {
        break missingId;
      }

      id = R.id.iv_native_image;
      ImageView ivNativeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeImage == null) {
        break missingId;
      }

      id = R.id.tv_native_ad_desc;
      TextView tvNativeAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeAdDesc == null) {
        break missingId;
      }

      id = R.id.tv_native_ad_title;
      TextView tvNativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_source_desc_layout;
      LinearLayout tvSourceDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceDescLayout == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned views. A root that is not a RelativeLayout
      // fails this cast.
      return new NativeAdBinding((RelativeLayout) rootView, btnNativeCreative, imgNativeDislike,
          ivNativeAdLogo, ivNativeIcon, ivNativeImage, tvNativeAdDesc, tvNativeAdTitle,
          tvSourceDescLayout);
    }
    // id still holds the lookup that broke out, so the message names the first absent view by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
