/*
 * Ties the activity_restart_app layout to its single text view. inflate builds the tree and hands
 * the root to bind. bind returns a binding only when vTvRestartApp is present under the root;
 * otherwise it throws a NullPointerException with that id's resource name.
 */
package com.garlalin.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlalin.management.R;

public final class ActivityRestartAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvRestartApp;

  /**
   * Private, so the only path to an instance is bind, which has already checked the text view.
   */
  private ActivityRestartAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vTvRestartApp) {
    this.rootView = rootView;
    this.vTvRestartApp = vTvRestartApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestartAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestartAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it size the root. A caller that asks to
    // attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_restart_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestartAppBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.vTvRestartApp;
      TextView vTvRestartApp = ViewBindings.findChildViewById(rootView, id);
      if (vTvRestartApp == null) {
        break missingId;
      }

      // The root element of activity_restart_app must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ActivityRestartAppBinding((LinearLayout) rootView, vTvRestartApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
