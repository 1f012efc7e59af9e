/*
 * Ties the dialog_ask_overlay_permission layout to its single confirm text view. inflate creates
 * the tree from the layout and passes the root to bind. bind returns a binding only when vBtnOk
 * exists under that root; otherwise it throws a NullPointerException naming the id.
 */
package com.garlalin.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlalin.management.R;

public final class DialogAskOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vBtnOk;

  /**
   * Private, so an instance always comes through bind with vBtnOk already found.
   */
  private DialogAskOverlayPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vBtnOk) {
    this.rootView = rootView;
    this.vBtnOk = vBtnOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params; attaching is explicit below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskOverlayPermissionBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.vBtnOk;
      TextView vBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (vBtnOk == null) {
        break missingId;
      }

      // Unlike the other dialog layout, this one needs a FrameLayout root; a LinearLayout root
      // would throw ClassCastException here.
      return new DialogAskOverlayPermissionBinding((FrameLayout) rootView, vBtnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
