/*
 * Binds the agree_dialog_layout views. inflate builds the layout and passes its root to bind. bind
 * finds four child views by id, uses the LinearLayout root itself as loading, and throws a
 * NullPointerException naming the first id it does not find.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class AgreeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAgreeDialogClose;

  /**
   * The same object as the root returned by getRoot, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvPrivacyDetail;

  @NonNull
  public final TextView tvRegisterDetail;

  private AgreeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAgreeDialogClose, @NonNull LinearLayout loading,
      @NonNull TextView tvAgree, @NonNull TextView tvPrivacyDetail,
      @NonNull TextView tvRegisterDetail) {
    this.rootView = rootView;
    this.ivAgreeDialogClose = ivAgreeDialogClose;
    this.loading = loading;
    this.tvAgree = tvAgree;
    this.tvPrivacyDetail = tvPrivacyDetail;
    this.tvRegisterDetail = tvRegisterDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView attaches the root. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.agree_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // Each step stores the id before looking it up, so breaking out of this block leaves id naming
    // the missing view for the error below.
    missingId: {
      id = R.id.iv_agree_dialog_close;
      ImageView ivAgreeDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeDialogClose == null) {
        break missingId;
      }

      // loading is the root itself, cast instead of searched for, so no id check guards it. The
      // cast throws ClassCastException unless the root is a LinearLayout.
      LinearLayout loading = (LinearLayout) rootView;

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_privacy_detail;
      TextView tvPrivacyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyDetail == null) {
        break missingId;
      }

      id = R.id.tv_register_detail;
      TextView tvRegisterDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterDetail == null) {
        break missingId;
      }

      return new AgreeDialogLayoutBinding((LinearLayout) rootView, ivAgreeDialogClose, loading,
          tvAgree, tvPrivacyDetail, tvRegisterDetail);
    }
    // getResourceName converts the stored id into its full resource name. For example, a missing
    // tv_agree yields a message ending in a name of the form package:id/tv_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
