/*
 * Binds the views of the activity_login layout to typed fields so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate overloads,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up all
 * seventeen IDs in a fixed order and builds the object only when every one is found. Otherwise it
 * throws, naming the first missing ID. Every field is final, so the references the binding holds
 * never change after construction.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

/**
 * A view binding class for the layout file {@code activity_login.xml}.
 * <p>
 * The class contains a {@code public final} field for each view that has a declared ID in the layout
 * file.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached through getRoot. It is typed as LinearLayout
   * because bind casts the root view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once by the private constructor and is never null, because bind
   * reaches the constructor only after every lookup has succeeded.
   */
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVaildCode;

  @NonNull
  public final ImageView ivOnekeyLogin;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llOnekeyLogin;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llUsername;

  /**
   * Typed as ImageView despite the rb prefix, so this field carries no checked state of its own.
   */
  @NonNull
  public final ImageView rbAgree;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVaildCode;

  /**
   * Private, so instances come only from bind, which passes a found view of the declared type for
   * every argument.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhoneNumber,
      @NonNull EditText etVaildCode, @NonNull ImageView ivOnekeyLogin,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llOnekeyLogin,
      @NonNull LinearLayout llOtherLogin, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llUsername, @NonNull ImageView rbAgree,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvLogin,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvTitle,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvVaildCode) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.etVaildCode = etVaildCode;
    this.ivOnekeyLogin = ivOnekeyLogin;
    this.llAgreement = llAgreement;
    this.llBack = llBack;
    this.llMessage = llMessage;
    this.llOnekeyLogin = llOnekeyLogin;
    this.llOtherLogin = llOtherLogin;
    this.llPassword = llPassword;
    this.llUsername = llUsername;
    this.rbAgree = rbAgree;
    this.rlHeader = rlHeader;
    this.tvLogin = tvLogin;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVaildCode = tvVaildCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached. The caller must attach getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false and attaches by hand below, so root is always this layout's own
    // top view and not the parent. When parent is given, it still supplies the LayoutParams for
    // that root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried, which
    // skips the return and falls through to the throw. Lookups run in declaration order, so if
    // both ll_back and tv_title were absent, the error would name ll_back.
    missingId: {
      id = R.id.et_phone_number;
      // findChildViewById returns null rather than throwing when no view under rootView carries
      // the ID, and the null checks here rely on that.
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_vaild_code;
      EditText etVaildCode = ViewBindings.findChildViewById(rootView, id);
      if (etVaildCode == null) {
        break missingId;
      }

      id = R.id.iv_onekey_login;
      ImageView ivOnekeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivOnekeyLogin == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_onekey_login;
      LinearLayout llOnekeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOnekeyLogin == null) {
        break missingId;
      }

      id = R.id.ll_other_login;
      LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLogin == null) {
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

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Reached only when all seventeen lookups returned non-null. The cast assumes the root is a
      // LinearLayout and throws ClassCastException for any other root type.
      return new ActivityLoginBinding((LinearLayout) rootView, etPhoneNumber, etVaildCode,
          ivOnekeyLogin, llAgreement, llBack, llMessage, llOnekeyLogin, llOtherLogin, llPassword,
          llUsername, rbAgree, rlHeader, tvLogin, tvPrivacyAgreement, tvTitle, tvUserAgreement,
          tvVaildCode);
    }
    // Turns the integer ID into its full resource name (package, type and entry) so the message is
    // readable. getResourceName itself throws if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means bind either returns a fully populated
    // binding or fails. A layout edit that drops or renames one of these IDs surfaces here at run
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
