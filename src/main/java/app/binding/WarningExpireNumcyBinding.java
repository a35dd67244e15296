/*
 * Binds the widget_warning_expire_numcy_view layout, a LinearLayout root holding nested linear and
 * relative layouts, image views and text views. inflate creates the tree without attaching it,
 * optionally adds it to the parent, and hands the root to bind. bind looks up fourteen children in
 * a fixed order, breaks out of a labelled block at the first null, and throws naming that id; when
 * every lookup succeeds it builds the holder. The constructor only stores references, and all
 * fields are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class WarningExpireNumcyBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under id balanceView; field and id names differ, so layout edits must keep the
   * balanceView id.
   */
  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView bottomActionText;

  /**
   * Found under id expireNumcyLinear, which must be a LinearLayout for the typed lookup to
   * succeed.
   */
  @NonNull
  public final LinearLayout expireNumcyLayout;

  @NonNull
  public final TextView expireWarningBalance;

  @NonNull
  public final TextView expireWarningNumcyCostOpen;

  /**
   * One of three RelativeLayout fields; each is found by its own id, so the layout must contain
   * all three.
   */
  @NonNull
  public final RelativeLayout topLayoutChecks;

  @NonNull
  public final RelativeLayout topLayoutWarningNumcy;

  @NonNull
  public final LinearLayout warningExpireBottomLayout;

  @NonNull
  public final ImageView warningExpireCheckImage;

  @NonNull
  public final TextView warningExpireDescription;

  @NonNull
  public final ImageView warningExpireImage;

  /**
   * An ImageView under id warningExpireNumcy, separate from warningExpireImage and
   * warningExpireCheckImage, which are their own lookups.
   */
  @NonNull
  public final ImageView warningExpireNumcy;

  @NonNull
  public final TextView warningExpireTitle;

  @NonNull
  public final RelativeLayout warningExpireTopLayout;

  private WarningExpireNumcyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceLayout, @NonNull TextView bottomActionText,
      @NonNull LinearLayout expireNumcyLayout, @NonNull TextView expireWarningBalance,
      @NonNull TextView expireWarningNumcyCostOpen, @NonNull RelativeLayout topLayoutChecks,
      @NonNull RelativeLayout topLayoutWarningNumcy,
      @NonNull LinearLayout warningExpireBottomLayout, @NonNull ImageView warningExpireCheckImage,
      @NonNull TextView warningExpireDescription, @NonNull ImageView warningExpireImage,
      @NonNull ImageView warningExpireNumcy, @NonNull TextView warningExpireTitle,
      @NonNull RelativeLayout warningExpireTopLayout) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.bottomActionText = bottomActionText;
    this.expireNumcyLayout = expireNumcyLayout;
    this.expireWarningBalance = expireWarningBalance;
    this.expireWarningNumcyCostOpen = expireWarningNumcyCostOpen;
    this.topLayoutChecks = topLayoutChecks;
    this.topLayoutWarningNumcy = topLayoutWarningNumcy;
    this.warningExpireBottomLayout = warningExpireBottomLayout;
    this.warningExpireCheckImage = warningExpireCheckImage;
    this.warningExpireDescription = warningExpireDescription;
    this.warningExpireImage = warningExpireImage;
    this.warningExpireNumcy = warningExpireNumcy;
    this.warningExpireTitle = warningExpireTitle;
    this.warningExpireTopLayout = warningExpireTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningExpireNumcyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attach happens below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_warning_expire_numcy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningExpireNumcyBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the fourteen lookups, so after a break it holds the first
    // failing id; if only warningExpireTitle is missing, the twelve earlier lookups succeed and
    // the message names warningExpireTitle.
    int id;
    missingId: {
      id = R.id.balanceView;
      // ViewBindings.findChildViewById is generic, so the declared variable type fixes the
      // expected view class; a view of another class under this id fails with ClassCastException,
      // not the missing-view error.
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.bottomActionText;
      TextView bottomActionText = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionText == null) {
        break missingId;
      }

      id = R.id.expireNumcyLinear;
      LinearLayout expireNumcyLayout = ViewBindings.findChildViewById(rootView, id);
      if (expireNumcyLayout == null) {
        break missingId;
      }

      id = R.id.expireWarningBalance;
      TextView expireWarningBalance = ViewBindings.findChildViewById(rootView, id);
      if (expireWarningBalance == null) {
        break missingId;
      }

      id = R.id.expireWarningNumcyCostOpen;
      TextView expireWarningNumcyCostOpen = ViewBindings.findChildViewById(rootView, id);
      if (expireWarningNumcyCostOpen == null) {
        break missingId;
      }

      id = R.id.topLayoutChecks;
      RelativeLayout topLayoutChecks = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutChecks == null) {
        break missingId;
      }

      id = R.id.topLayoutWarningNumcy;
      RelativeLayout topLayoutWarningNumcy = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutWarningNumcy == null) {
        break missingId;
      }

      id = R.id.warningExpireBottomLayout;
      LinearLayout warningExpireBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireBottomLayout == null) {
        break missingId;
      }

      id = R.id.warningExpireCheckImage;
      ImageView warningExpireCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireCheckImage == null) {
        break missingId;
      }

      id = R.id.warningExpireDescription;
      TextView warningExpireDescription = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireDescription == null) {
        break missingId;
      }

      id = R.id.warningExpireImage;
      ImageView warningExpireImage = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireImage == null) {
        break missingId;
      }

      id = R.id.warningExpireNumcy;
      ImageView warningExpireNumcy = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireNumcy == null) {
        break missingId;
      }

      id = R.id.warningExpireTitle;
      TextView warningExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireTitle == null) {
        break missingId;
      }

      id = R.id.warningExpireTopLayout;
      RelativeLayout warningExpireTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireTopLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; many share a type, so reordering would
      // compile yet store views in the wrong fields.
      return new WarningExpireNumcyBinding((LinearLayout) rootView, balanceLayout, bottomActionText,
          expireNumcyLayout, expireWarningBalance, expireWarningNumcyCostOpen, topLayoutChecks,
          topLayoutWarningNumcy, warningExpireBottomLayout, warningExpireCheckImage,
          warningExpireDescription, warningExpireImage, warningExpireNumcy, warningExpireTitle,
          warningExpireTopLayout);
    }
    // getResourceName gives the full package:id/name form of the failing id, and a
    // NullPointerException carrying it is what callers see for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
