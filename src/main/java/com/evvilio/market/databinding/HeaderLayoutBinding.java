/*
 * Finds the title bar's back icon, close icon and title text under a RelativeLayout root and keeps
 * them as final fields. inflate creates the view tree, optionally adds it to the parent, and
 * passes it to bind. bind looks each child up by id and fails fast with the resource name of the
 * first one it cannot find. Unlike the data-bound classes here, nothing is scheduled or observed;
 * the fields are plain references.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

/**
 * Binding for header_layout, the title bar included (as header_layout) by the web pages. The root
 * is the RelativeLayout rl_header itself, since an include's id replaces the root's id.
 */
public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final RelativeLayout rlHeader;

  private HeaderLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull TextView navTitle, @NonNull RelativeLayout rlHeader) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.navTitle = navTitle;
    this.rlHeader = rlHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent produce the root's layout
    // parameters, while adding the view is left to the attachToParent flag below.
    View root = inflater.inflate(R.layout.header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      // The root is rl_header: it is not searched for, as findChildViewById looks below the root.
      RelativeLayout rlHeader = (RelativeLayout) rootView;

      // The cast throws ClassCastException if the root is not a RelativeLayout; rootView and
      // rlHeader then refer to the same view.
      return new HeaderLayoutBinding((RelativeLayout) rootView, ivBack, ivClose, navTitle,
          rlHeader);
    }
    // For example, a layout lacking nav_title ends here with id = R.id.nav_title, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
