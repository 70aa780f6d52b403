/*
 * Binds the usage_dialog layout, a LinearLayout root, to typed fields for one nested LinearLayout
 * and four TextViews. The inflate overloads inflate that layout and pass its root to bind. bind
 * looks up the five ids in a fixed order and throws with the resource name of the first one
 * absent. Otherwise it returns a holder over the root and the five views, with the same fields as
 * NewUsageDialogBinding.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class UsageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDetails;

  /**
   * A TextView despite the ll prefix. bind assigns the ll_title lookup to this type.
   */
  @NonNull
  public final TextView llTitle;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvUsageMain;

  private UsageDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDetails,
      @NonNull TextView llTitle, @NonNull TextView tvAgree, @NonNull TextView tvRefuse,
      @NonNull TextView tvUsageMain) {
    this.rootView = rootView;
    this.llDetails = llDetails;
    this.llTitle = llTitle;
    this.tvAgree = tvAgree;
    this.tvRefuse = tvRefuse;
    this.tvUsageMain = tvUsageMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params. Attach is forced to false so the returned view is the
    // inflated root that bind expects.
    View root = inflater.inflate(R.layout.usage_dialog, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view. The block's closing return
    // keeps the throw from running on success.
    missingId: {
      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.ll_title;
      TextView llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_usage_main;
      TextView tvUsageMain = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageMain == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new UsageDialogBinding((LinearLayout) rootView, llDetails, llTitle, tvAgree, tvRefuse,
          tvUsageMain);
    }
    // Resolves the failing numeric id to its package:type/entry name, so the exception shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
