/*
 * Binds the drama replay layout, a RelativeLayout root with a single FrameLayout container, to
 * typed fields. inflate creates the tree and hands its root to bind, which either finds the
 * container and returns a binding or throws.
 */
package com.evvilio.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvilio.market.R;

public final class ActivityDramaReplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dramaContainer;

  private ActivityDramaReplayBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dramaContainer) {
    this.rootView = rootView;
    this.dramaContainer = dramaContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout root; the parent, if given, only
    // shapes its layout params and receives it through addView afterwards.
    View root = inflater.inflate(R.layout.activity_drama_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaReplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drama_container;
      FrameLayout dramaContainer = ViewBindings.findChildViewById(rootView, id);
      // A missing drama_container breaks out of the labeled block, and the error names that id
      // through getResourceName.
      if (dramaContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ActivityDramaReplayBinding((RelativeLayout) rootView, dramaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
