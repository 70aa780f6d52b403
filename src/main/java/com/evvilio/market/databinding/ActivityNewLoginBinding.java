/*
 * Binds the twelve ID-bearing views of the activity_new_login layout to typed fields under a
 * LinearLayout root, among them a ViewSwitcher and the app's own VerificationCodeView. inflate
 * inflates the layout without attaching it, optionally adds it to a parent, and hands it to bind.
 * bind can also be called on a root inflated elsewhere. It resolves the IDs in a fixed order and
 * returns a binding only when every one is found; otherwise it throws with the name of the first
 * missing ID.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;
import com.evvilio.market.view.VerificationCodeView;

/**
 * A view binding class for the layout file {@code activity_new_login.xml}.
 * <p>
 * The class contains a {@code public final} field for each view that has a declared ID in the layout
 * file.
 */
public final class ActivityNewLoginBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot. It is typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llVaildCode;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPrivicyDetail;

  /**
   * Typed as Button despite the tv prefix. Button is a TextView subclass, so TextView calls still
   * work on it.
   */
  @NonNull
  public final Button tvQueryVaildcode;

  @NonNull
  public final TextView tvRegisterDetail;

  @NonNull
  public final TextView tvTimeCount;

  /**
   * Typed as the app's VerificationCodeView. ActivityLoginBinding binds the same tv_vaild_code ID
   * as a plain TextView, so code shared between the two screens cannot assume a single type.
   */
  @NonNull
  public final VerificationCodeView tvVaildCode;

  /**
   * Unlike the snake_case IDs above, this field's ID is camel case, so R.id.viewSwitcher must
   * match the layout's spelling exactly.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Private, so instances come only from bind after all twelve views have been found.
   */
  private ActivityNewLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivClose,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llVaildCode,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPrivicyDetail,
      @NonNull Button tvQueryVaildcode, @NonNull TextView tvRegisterDetail,
      @NonNull TextView tvTimeCount, @NonNull VerificationCodeView tvVaildCode,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.ivCheckBox = ivCheckBox;
    this.ivClose = ivClose;
    this.llPhoneNumber = llPhoneNumber;
    this.llVaildCode = llVaildCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPrivicyDetail = tvPrivicyDetail;
    this.tvQueryVaildcode = tvQueryVaildcode;
    this.tvRegisterDetail = tvRegisterDetail;
    this.tvTimeCount = tvTimeCount;
    this.tvVaildCode = tvVaildCode;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container LayoutParams and stays detached until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is this layout's own top view. Attaching
    // happens below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Labeled block: a failed lookup leaves id at the ID just tried and jumps past the return to
    // the throw. If both iv_close and tv_time_count were absent, the error would name iv_close,
    // because it is checked earlier.
    missingId: {
      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_phone_number;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_vaild_code;
      LinearLayout llVaildCode = ViewBindings.findChildViewById(rootView, id);
      if (llVaildCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_privicy_detail;
      TextView tvPrivicyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivicyDetail == null) {
        break missingId;
      }

      id = R.id.tv_query_vaildcode;
      // findChildViewById is generic, so the assignment target sets the expected type. A view of
      // another class under this ID fails here with ClassCastException instead of yielding null.
      Button tvQueryVaildcode = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryVaildcode == null) {
        break missingId;
      }

      id = R.id.tv_register_detail;
      TextView tvRegisterDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterDetail == null) {
        break missingId;
      }

      id = R.id.tv_time_count;
      TextView tvTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_vaild_code;
      VerificationCodeView tvVaildCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVaildCode == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityNewLoginBinding((LinearLayout) rootView, etPhoneNumber, ivCheckBox,
          ivClose, llPhoneNumber, llVaildCode, tvPhoneNumber, tvPrivicyDetail, tvQueryVaildcode,
          tvRegisterDetail, tvTimeCount, tvVaildCode, viewSwitcher);
    }
    // Converts the failing integer ID to its full resource name so the exception message names it
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
