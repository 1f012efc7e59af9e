/*
 * Binds the view_cleanable_edittext layout, a FrameLayout root holding an edit text, a clear
 * button image, a hint text, an underline view and an inner frame container. inflate builds the
 * tree and passes its root to bind. bind looks up the five children by id in a fixed order. It
 * returns a binding only when all five are found, and otherwise throws naming the first absent
 * one.
 */
package com.garlalin.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlalin.management.R;

public final class ViewCleanableEdittextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vBtnClear;

  @NonNull
  public final EditText vEditText;

  @NonNull
  public final FrameLayout vFlTextContainer;

  @NonNull
  public final TextView vTvHint;

  @NonNull
  public final View vUnderline;

  private ViewCleanableEdittextBinding(@NonNull FrameLayout rootView, @NonNull ImageView vBtnClear,
      @NonNull EditText vEditText, @NonNull FrameLayout vFlTextContainer,
      @NonNull TextView vTvHint, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.vBtnClear = vBtnClear;
    this.vEditText = vEditText;
    this.vFlTextContainer = vFlTextContainer;
    this.vTvHint = vTvHint;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCleanableEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCleanableEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind casts; the
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.view_cleanable_edittext, parent, false);
    // Needs a non-null parent when true; the one-argument overload passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCleanableEdittextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The lookups run clear button, edit text, container, hint, underline, and the first null
    // exits this block, so with both the hint and underline absent the message names only vTvHint.
    missingId: {
      id = R.id.vBtnClear;
      ImageView vBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (vBtnClear == null) {
        break missingId;
      }

      id = R.id.vEditText;
      EditText vEditText = ViewBindings.findChildViewById(rootView, id);
      if (vEditText == null) {
        break missingId;
      }

      id = R.id.vFlTextContainer;
      // Found by id rather than taken from the root, unlike the root field returned by getRoot().
      FrameLayout vFlTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (vFlTextContainer == null) {
        break missingId;
      }

      id = R.id.vTvHint;
      TextView vTvHint = ViewBindings.findChildViewById(rootView, id);
      if (vTvHint == null) {
        break missingId;
      }

      id = R.id.vUnderline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so missing ids are reported first
      // and a root of another type then fails here with ClassCastException.
      return new ViewCleanableEdittextBinding((FrameLayout) rootView, vBtnClear, vEditText,
          vFlTextContainer, vTvHint, vUnderline);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
