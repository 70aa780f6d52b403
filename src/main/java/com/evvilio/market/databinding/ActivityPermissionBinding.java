/*
 * Binds the activity_permission layout under a LinearLayout root: two TextViews, plus an included
 * header wrapped in a HeaderLayoutBinding. Both inflate overloads end in bind. bind resolves
 * camera_set, contact_set and header_layout in that order and throws, naming the first one that is
 * absent.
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

/**
 * A view binding class for the layout file {@code activity_permission.xml}.
 * <p>
 * The class contains a {@code public final} field for each view that has a declared ID in the layout
 * file.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraSet;

  @NonNull
  public final TextView contactSet;

  /**
   * Nested binding for the included header. Its child views are reached through this object rather
   * than through fields here.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraSet,
      @NonNull TextView contactSet, @NonNull HeaderLayoutBinding headerLayout) {
    this.rootView = rootView;
    this.cameraSet = cameraSet;
    this.contactSet = contactSet;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is this layout's top view. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // A failed lookup breaks out with id at the failing ID. If both camera_set and header_layout
    // were absent, the error would name camera_set.
    missingId: {
      id = R.id.camera_set;
      TextView cameraSet = ViewBindings.findChildViewById(rootView, id);
      if (cameraSet == null) {
        break missingId;
      }

      id = R.id.contact_set;
      TextView contactSet = ViewBindings.findChildViewById(rootView, id);
      if (contactSet == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Builds the header's binding from the found view. Anything it throws propagates out of bind
      // unchanged.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      // Reached only after all three lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityPermissionBinding((LinearLayout) rootView, cameraSet, contactSet,
          binding_headerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
