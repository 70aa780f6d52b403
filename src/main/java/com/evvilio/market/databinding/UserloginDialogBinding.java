/*
 * Wraps the login dialog layout so its child views can be reached as typed fields instead of
 * repeated id lookups. Both inflate methods build the view tree and pass its root to bind, which
 * looks up every child by id once and hands them all to the private constructor. An instance
 * therefore exists only after all twelve children were found. A missing child makes bind throw
 * instead of returning a partly filled binding.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class UserloginDialogBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it is given to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVaildCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivXsgg;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final ImageView rbAgree;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVaildCode;

  /**
   * Private so that every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private UserloginDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhoneNumber,
      @NonNull EditText etVaildCode, @NonNull ImageView ivClose, @NonNull ImageView ivXsgg,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llUsername, @NonNull ImageView rbAgree, @NonNull TextView tvLogin,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvVaildCode) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.etVaildCode = etVaildCode;
    this.ivClose = ivClose;
    this.ivXsgg = ivXsgg;
    this.llAgreement = llAgreement;
    this.llPassword = llPassword;
    this.llUsername = llUsername;
    this.rbAgree = rbAgree;
    this.tvLogin = tvLogin;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVaildCode = tvVaildCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserloginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserloginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the call returns the layout
    // root rather than the parent. The parent then only supplies layout params, and the root is
    // attached by hand below.
    View root = inflater.inflate(R.layout.userlogin_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserloginDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A break from any check below skips the constructor and falls through to the error path, with
    // id still holding the id that failed.
    missingId: {
      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_vaild_code;
      EditText etVaildCode = ViewBindings.findChildViewById(rootView, id);
      if (etVaildCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_xsgg;
      ImageView ivXsgg = ViewBindings.findChildViewById(rootView, id);
      if (ivXsgg == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.rb_agree;
      ImageView rbAgree = ViewBindings.findChildViewById(rootView, id);
      if (rbAgree == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_vaild_code;
      TextView tvVaildCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVaildCode == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view. The cast requires the root itself to
      // be a LinearLayout.
      return new UserloginDialogBinding((LinearLayout) rootView, etPhoneNumber, etVaildCode,
          ivClose, ivXsgg, llAgreement, llPassword, llUsername, rbAgree, tvLogin,
          tvPrivacyAgreement, tvUserAgreement, tvVaildCode);
    }
    // Turns the numeric id into its resource name, so the message names the view the layout lacks,
    // e.g. a name ending in id/et_phone_number if that EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
