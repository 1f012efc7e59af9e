/*
 * Ties the activity_update_app layout to a description text and an update text. inflate builds the
 * tree and hands it to bind. bind looks up both views by id and throws a NullPointerException
 * naming the first one it cannot find. A returned binding always has both views set.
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

public final class ActivityUpdateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvDescription;

  @NonNull
  public final TextView vTvUpdateApp;

  /**
   * Private; instances come only from bind once both text views are found.
   */
  private ActivityUpdateAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vTvDescription, @NonNull TextView vTvUpdateApp) {
    this.rootView = rootView;
    this.vTvDescription = vTvDescription;
    this.vTvUpdateApp = vTvUpdateApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAppBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Description is checked before the update text. If both are missing, the message names
      // vTvDescription only.
      id = R.id.vTvDescription;
      TextView vTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (vTvDescription == null) {
        break missingId;
      }

      id = R.id.vTvUpdateApp;
      TextView vTvUpdateApp = ViewBindings.findChildViewById(rootView, id);
      if (vTvUpdateApp == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout or this cast throws ClassCastException
      // after both lookups succeed.
      return new ActivityUpdateAppBinding((LinearLayout) rootView, vTvDescription, vTvUpdateApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
