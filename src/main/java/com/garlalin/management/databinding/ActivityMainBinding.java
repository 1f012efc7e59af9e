/*
 * Ties the activity_main layout to fifteen typed child views, among them a web view, a server
 * list, an editable name field and a progress bar. The one-argument inflate calls the
 * three-argument form, which inflates the layout and passes the root to bind. bind checks every
 * child in a fixed sequence and stops at the first absent id. It then throws a
 * NullPointerException that carries that id's full resource name. An instance therefore never
 * holds a null view, and the fields can be used right after construction with no null checks.
 */
package com.garlalin.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlalin.management.R;
import com.garlalin.management.ui.main.CleanableEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vBtnApply;

  /**
   * Typed as the app's own CleanableEditText. If the layout declares a plain EditText under this
   * id, the assignment in bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final CleanableEditText vCetPartnerName;

  @NonNull
  public final ImageView vIvInfo;

  /**
   * Comes from the hdodenhof circleimageview library, so the layout must declare that class for
   * vIvLogo or binding fails on the cast.
   */
  @NonNull
  public final CircleImageView vIvLogo;

  @NonNull
  public final LinearLayout vLnLtEnterName;

  @NonNull
  public final ProgressBar vProgressBar;

  @NonNull
  public final RecyclerView vRvServers;

  @NonNull
  public final LinearLayout vSplashInternet;

  @NonNull
  public final TextView vTvContactUs;

  @NonNull
  public final TextView vTvDescription;

  @NonNull
  public final TextView vTvOnlyStage;

  @NonNull
  public final TextView vTvPartnerName;

  @NonNull
  public final TextView vTvPickServer;

  @NonNull
  public final WebView vWebView;

  @NonNull
  public final LinearLayout vgPickUpServer;

  /**
   * Private, so instances exist only through bind, after all fifteen lookups have succeeded; the
   * arguments follow the same order as the lookups.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TextView vBtnApply,
      @NonNull CleanableEditText vCetPartnerName, @NonNull ImageView vIvInfo,
      @NonNull CircleImageView vIvLogo, @NonNull LinearLayout vLnLtEnterName,
      @NonNull ProgressBar vProgressBar, @NonNull RecyclerView vRvServers,
      @NonNull LinearLayout vSplashInternet, @NonNull TextView vTvContactUs,
      @NonNull TextView vTvDescription, @NonNull TextView vTvOnlyStage,
      @NonNull TextView vTvPartnerName, @NonNull TextView vTvPickServer, @NonNull WebView vWebView,
      @NonNull LinearLayout vgPickUpServer) {
    this.rootView = rootView;
    this.vBtnApply = vBtnApply;
    this.vCetPartnerName = vCetPartnerName;
    this.vIvInfo = vIvInfo;
    this.vIvLogo = vIvLogo;
    this.vLnLtEnterName = vLnLtEnterName;
    this.vProgressBar = vProgressBar;
    this.vRvServers = vRvServers;
    this.vSplashInternet = vSplashInternet;
    this.vTvContactUs = vTvContactUs;
    this.vTvDescription = vTvDescription;
    this.vTvOnlyStage = vTvOnlyStage;
    this.vTvPartnerName = vTvPartnerName;
    this.vTvPickServer = vTvPickServer;
    this.vWebView = vWebView;
    this.vgPickUpServer = vgPickUpServer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached; the caller is
    // expected to attach it, for example through setContentView with getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params; attaching happens on the next lines. A
    // true attachToParent with a null parent would call addView on null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // The lookups run in field order, so only the first gap is reported. For example, if vIvInfo
      // and vWebView are both absent, the loop breaks at vIvInfo and vWebView is never checked.
      id = R.id.vBtnApply;
      TextView vBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (vBtnApply == null) {
        break missingId;
      }

      id = R.id.vCetPartnerName;
      // findChildViewById returns an unchecked generic, so a mismatched view type surfaces here as
      // ClassCastException, not as a missing id.
      CleanableEditText vCetPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (vCetPartnerName == null) {
        break missingId;
      }

      id = R.id.vIvInfo;
      ImageView vIvInfo = ViewBindings.findChildViewById(rootView, id);
      if (vIvInfo == null) {
        break missingId;
      }

      id = R.id.vIvLogo;
      CircleImageView vIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (vIvLogo == null) {
        break missingId;
      }

      id = R.id.vLnLtEnterName;
      LinearLayout vLnLtEnterName = ViewBindings.findChildViewById(rootView, id);
      if (vLnLtEnterName == null) {
        break missingId;
      }

      id = R.id.vProgressBar;
      ProgressBar vProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vProgressBar == null) {
        break missingId;
      }

      id = R.id.vRvServers;
      RecyclerView vRvServers = ViewBindings.findChildViewById(rootView, id);
      if (vRvServers == null) {
        break missingId;
      }

      id = R.id.vSplashInternet;
      LinearLayout vSplashInternet = ViewBindings.findChildViewById(rootView, id);
      if (vSplashInternet == null) {
        break missingId;
      }

      id = R.id.vTvContactUs;
      TextView vTvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (vTvContactUs == null) {
        break missingId;
      }

      id = R.id.vTvDescription;
      TextView vTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (vTvDescription == null) {
        break missingId;
      }

      id = R.id.vTvOnlyStage;
      TextView vTvOnlyStage = ViewBindings.findChildViewById(rootView, id);
      if (vTvOnlyStage == null) {
        break missingId;
      }

      id = R.id.vTvPartnerName;
      TextView vTvPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (vTvPartnerName == null) {
        break missingId;
      }

      id = R.id.vTvPickServer;
      TextView vTvPickServer = ViewBindings.findChildViewById(rootView, id);
      if (vTvPickServer == null) {
        break missingId;
      }

      id = R.id.vWebView;
      WebView vWebView = ViewBindings.findChildViewById(rootView, id);
      if (vWebView == null) {
        break missingId;
      }

      id = R.id.vgPickUpServer;
      LinearLayout vgPickUpServer = ViewBindings.findChildViewById(rootView, id);
      if (vgPickUpServer == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout; a different root type throws
      // ClassCastException even when all fifteen children exist.
      return new ActivityMainBinding((FrameLayout) rootView, vBtnApply, vCetPartnerName, vIvInfo,
          vIvLogo, vLnLtEnterName, vProgressBar, vRvServers, vSplashInternet, vTvContactUs,
          vTvDescription, vTvOnlyStage, vTvPartnerName, vTvPickServer, vWebView, vgPickUpServer);
    }
    // getResourceName gives the package:type/entry form, so a missing web view yields a message
    // ending in id/vWebView rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
