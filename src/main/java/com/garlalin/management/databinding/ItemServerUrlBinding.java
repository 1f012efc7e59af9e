/*
 * Binds the item_server_url layout, whose root is itself its only view: one AppCompatTextView
 * exposed both through getRoot() and through vTvServerName. There are no id lookups, so bind has
 * no missing-view path and only checks for null and the root's type.
 */
package com.garlalin.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.garlalin.management.R;

public final class ItemServerUrlBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView vTvServerName;

  private ItemServerUrlBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView vTvServerName) {
    this.rootView = rootView;
    this.vTvServerName = vTvServerName;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_server_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerUrlBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; a root of another type fails here with ClassCastException.
    AppCompatTextView vTvServerName = (AppCompatTextView) rootView;

    return new ItemServerUrlBinding((AppCompatTextView) rootView, vTvServerName);
  }
}
