/*
 * Binds the mediation_activity_start layout, a LinearLayout root holding a Button and a Switch, to
 * typed fields. The inflate overloads end in bind. bind looks up both ids in order and throws on
 * the first one that is absent, and otherwise returns a holder built from the root and the two
 * views.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class MediationActivityStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCsjAdShow;

  @NonNull
  public final Switch sMediationOpen;

  private MediationActivityStartBinding(@NonNull LinearLayout rootView,
      @NonNull Button btCsjAdShow, @NonNull Switch sMediationOpen) {
    this.rootView = rootView;
    this.btCsjAdShow = btCsjAdShow;
    this.sMediationOpen = sMediationOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediationActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediationActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.mediation_activity_start, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediationActivityStartBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the most recent lookup, so a break reports whichever of the two views was missing
    // first.
    missingId: {
      id = R.id.bt_csj_ad_show;
      Button btCsjAdShow = ViewBindings.findChildViewById(rootView, id);
      if (btCsjAdShow == null) {
        break missingId;
      }

      id = R.id.s_mediation_open;
      Switch sMediationOpen = ViewBindings.findChildViewById(rootView, id);
      if (sMediationOpen == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new MediationActivityStartBinding((LinearLayout) rootView, btCsjAdShow,
          sMediationOpen);
    }
    // Turns the failing numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
