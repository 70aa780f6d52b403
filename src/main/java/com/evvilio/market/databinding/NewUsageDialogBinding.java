/*
 * Binds the new_usage_dialog layout, a LinearLayout root, to typed fields for one nested
 * LinearLayout and four TextViews. The inflate overloads inflate that layout and hand its root to
 * bind. bind looks up the five ids in a fixed order and throws, naming the id, as soon as one is
 * absent, and otherwise returns a holder over them. Its ids, field names and types match
 * UsageDialogBinding one for one, but it inflates its own layout resource.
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

public final class NewUsageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDetails;

  /**
   * A TextView, even though its name starts with ll. bind assigns the ll_title lookup to this
   * type.
   */
  @NonNull
  public final TextView llTitle;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvUsageMain;

  private NewUsageDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDetails,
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
  public static NewUsageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUsageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attach stays false so this call returns the inflated
    // root for bind.
    View root = inflater.inflate(R.layout.new_usage_dialog, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUsageDialogBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still set to that view's id, which the throw
    // below reports.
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

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new NewUsageDialogBinding((LinearLayout) rootView, llDetails, llTitle, tvAgree,
          tvRefuse, tvUsageMain);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
