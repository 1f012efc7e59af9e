/*
 * Binds the view_swiping layout, a CardView root holding a finish view, a SwipingView from the
 * app's call UI package and an order-id text, to typed fields. inflate creates the tree and
 * forwards its root to bind. bind checks the three children by id in order and either returns a
 * binding or throws naming the first absent id.
 */
package com.garlalin.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlalin.management.R;
import com.garlalin.management.ui.call.view.SwipingView;

public final class ViewSwipingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View vFinishView;

  @NonNull
  public final SwipingView vSwipingView;

  @NonNull
  public final TextView vTvOrderId;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ViewSwipingBinding(@NonNull CardView rootView, @NonNull View vFinishView,
      @NonNull SwipingView vSwipingView, @NonNull TextView vTvOrderId) {
    this.rootView = rootView;
    this.vFinishView = vFinishView;
    this.vSwipingView = vSwipingView;
    this.vTvOrderId = vTvOrderId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.view_swiping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // A break here jumps past the return to the error path, with id naming the lookup that failed.
    missingId: {
      id = R.id.vFinishView;
      View vFinishView = ViewBindings.findChildViewById(rootView, id);
      if (vFinishView == null) {
        break missingId;
      }

      id = R.id.vSwipingView;
      // The view type is inferred from this assignment, so a view with this id that is not a
      // SwipingView causes ClassCastException rather than the missing-view error.
      SwipingView vSwipingView = ViewBindings.findChildViewById(rootView, id);
      if (vSwipingView == null) {
        break missingId;
      }

      id = R.id.vTvOrderId;
      TextView vTvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (vTvOrderId == null) {
        break missingId;
      }

      // The CardView cast is applied only after all lookups pass, so a root of another type fails
      // here with ClassCastException.
      return new ViewSwipingBinding((CardView) rootView, vFinishView, vSwipingView, vTvOrderId);
    }
    // For example, if only the order-id text is absent, id is R.id.vTvOrderId and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
