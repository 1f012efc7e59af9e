/*
 * Ties the activity_call layout to typed fields. inflate builds the view tree from that layout and
 * passes its root to bind. bind finds each required child by id and wraps the included swipe
 * section in its own ViewSwipingBinding. If a child is missing, bind throws a NullPointerException
 * naming the first missing id, so a renamed or removed view fails as soon as the screen is
 * inflated.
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

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewSwipingBinding inclSwipe;

  @NonNull
  public final TextView vTvOrderId;

  /**
   * Private, so an instance comes only from bind, after both children have been found.
   */
  private ActivityCallBinding(@NonNull LinearLayout rootView, @NonNull ViewSwipingBinding inclSwipe,
      @NonNull TextView vTvOrderId) {
    this.rootView = rootView;
    this.inclSwipe = inclSwipe;
    this.vTvOrderId = vTvOrderId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // the view is added by hand below. So parent must not be null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.inclSwipe;
      View inclSwipe = ViewBindings.findChildViewById(rootView, id);
      if (inclSwipe == null) {
        break missingId;
      }
      ViewSwipingBinding binding_inclSwipe = ViewSwipingBinding.bind(inclSwipe);

      id = R.id.vTvOrderId;
      TextView vTvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (vTvOrderId == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCallBinding((LinearLayout) rootView, binding_inclSwipe, vTvOrderId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
