/*
 * Binds the dialog_with_two_buttons layout, a LinearLayout root holding a title, a subtitle and
 * two text views used as buttons, to typed fields. It has the same shape as the dialog binding
 * that also carries an edit field, without that field. inflate creates the tree and forwards its
 * root to bind. bind checks four ids in order and either returns a binding or throws naming the
 * first absent id.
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

public final class DialogWithTwoButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vBtnDialogLeft;

  @NonNull
  public final TextView vBtnDialogRight;

  @NonNull
  public final LinearLayout vRootDialogLayout;

  @NonNull
  public final TextView vTvSubtitle;

  @NonNull
  public final TextView vTvTitle;

  private DialogWithTwoButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vBtnDialogLeft, @NonNull TextView vBtnDialogRight,
      @NonNull LinearLayout vRootDialogLayout, @NonNull TextView vTvSubtitle,
      @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vBtnDialogLeft = vBtnDialogLeft;
    this.vBtnDialogRight = vBtnDialogRight;
    this.vRootDialogLayout = vRootDialogLayout;
    this.vTvSubtitle = vTvSubtitle;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the inflated root, which bind needs;
    // the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_with_two_buttons, parent, false);
    // Callers that pass true must also pass a parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithTwoButtonsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The ids are checked in field order, and a break skips straight to the error path below, so
    // later ids are not looked up once one is missing.
    missingId: {
      id = R.id.vBtnDialogLeft;
      TextView vBtnDialogLeft = ViewBindings.findChildViewById(rootView, id);
      if (vBtnDialogLeft == null) {
        break missingId;
      }

      id = R.id.vBtnDialogRight;
      TextView vBtnDialogRight = ViewBindings.findChildViewById(rootView, id);
      if (vBtnDialogRight == null) {
        break missingId;
      }

      // Taken from the root itself, not by id, so this field and getRoot() are the same
      // LinearLayout; a root of another type throws ClassCastException at this cast.
      LinearLayout vRootDialogLayout = (LinearLayout) rootView;

      id = R.id.vTvSubtitle;
      TextView vTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vTvSubtitle == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTvTitle == null) {
        break missingId;
      }

      return new DialogWithTwoButtonsBinding((LinearLayout) rootView, vBtnDialogLeft,
          vBtnDialogRight, vRootDialogLayout, vTvSubtitle, vTvTitle);
    }
    // id still holds the failed lookup, e.g. R.id.vTvSubtitle when only the subtitle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
