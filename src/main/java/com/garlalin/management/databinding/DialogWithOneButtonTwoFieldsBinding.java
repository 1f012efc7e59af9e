/*
 * Ties the dialog_with_one_button_two_fields layout to a button text, a description and a title.
 * inflate builds the tree from the layout and passes the root to bind. bind finds the three views
 * in that order and throws a NullPointerException naming the first id it cannot find. Callers can
 * then set the title and description and attach a click listener to vBtnDialog without null
 * checks.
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

public final class DialogWithOneButtonTwoFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vBtnDialog;

  @NonNull
  public final TextView vTvDialogDescription;

  @NonNull
  public final TextView vTvDialogTitle;

  /**
   * Private; bind is the only caller and passes views in button, description, title order.
   */
  private DialogWithOneButtonTwoFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vBtnDialog, @NonNull TextView vTvDialogDescription,
      @NonNull TextView vTvDialogTitle) {
    this.rootView = rootView;
    this.vBtnDialog = vBtnDialog;
    this.vTvDialogDescription = vTvDialogDescription;
    this.vTvDialogTitle = vTvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithOneButtonTwoFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithOneButtonTwoFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; attaching happens only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_with_one_button_two_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithOneButtonTwoFieldsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // The button is checked first. If the button and title are both missing, the message names
      // vBtnDialog and the title lookup never runs.
      id = R.id.vBtnDialog;
      TextView vBtnDialog = ViewBindings.findChildViewById(rootView, id);
      if (vBtnDialog == null) {
        break missingId;
      }

      id = R.id.vTvDialogDescription;
      TextView vTvDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (vTvDialogDescription == null) {
        break missingId;
      }

      id = R.id.vTvDialogTitle;
      TextView vTvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTvDialogTitle == null) {
        break missingId;
      }

      // The root element must be a LinearLayout or the cast throws ClassCastException even after
      // all three lookups succeed.
      return new DialogWithOneButtonTwoFieldsBinding((LinearLayout) rootView, vBtnDialog,
          vTvDialogDescription, vTvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
