/*
 * Binds the views of the dialog_with_two_buttons_and_field layout to typed fields so callers can
 * reach its buttons, edit field, title and subtitle without their own lookups. Either inflate
 * overload builds the view tree and passes its root to bind. bind finds each child by id in a
 * fixed order and either returns a filled instance or throws, naming the first view it could not
 * find. An instance only holds these references and keeps no other state.
 */
package com.garlalin.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlalin.management.R;

public final class DialogWithTwoButtonsAndFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vBtnDialogLeft;

  @NonNull
  public final TextView vBtnDialogRight;

  @NonNull
  public final EditText vEtEnterPartnerName;

  @NonNull
  public final LinearLayout vRootDialogLayout;

  @NonNull
  public final TextView vTvSubtitle;

  @NonNull
  public final TextView vTvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private DialogWithTwoButtonsAndFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vBtnDialogLeft, @NonNull TextView vBtnDialogRight,
      @NonNull EditText vEtEnterPartnerName, @NonNull LinearLayout vRootDialogLayout,
      @NonNull TextView vTvSubtitle, @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vBtnDialogLeft = vBtnDialogLeft;
    this.vBtnDialogRight = vBtnDialogRight;
    this.vEtEnterPartnerName = vEtEnterPartnerName;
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
  public static DialogWithTwoButtonsAndFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithTwoButtonsAndFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when a parent is given, so the parent only supplies layout
    // params for the root and the inflater returns the inflated root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_with_two_buttons_and_field, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes null with
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithTwoButtonsAndFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Each break leaves this block with id still holding the lookup that failed, so only the first
    // missing view in order is reported; with both the right button and the title absent, the
    // message names vBtnDialogRight.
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

      id = R.id.vEtEnterPartnerName;
      EditText vEtEnterPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (vEtEnterPartnerName == null) {
        break missingId;
      }

      // The root itself fills this field, so vRootDialogLayout and getRoot() return the same
      // object; a root that is not a LinearLayout fails here with ClassCastException before the
      // subtitle and title are looked up.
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

      return new DialogWithTwoButtonsAndFieldBinding((LinearLayout) rootView, vBtnDialogLeft,
          vBtnDialogRight, vEtEnterPartnerName, vRootDialogLayout, vTvSubtitle, vTvTitle);
    }
    // Turns the numeric id into its resource name so the message names the view, e.g.
    // "com.garlalin.management:id/vTvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when a lookup returned null, so no binding is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
