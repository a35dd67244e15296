/*
 * Binds the dialog_icon_purchase layout. inflate creates the view tree, and bind resolves twelve
 * required children by id into public final fields, throwing with the resource name of the first
 * one absent. The lookups run in a fixed order, so when several views are missing only the
 * earliest is reported. The fields are set once in the private constructor and never reassigned,
 * so a binding stays tied to the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class DialogIconPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final LinearLayout actionPurchase;

  @NonNull
  public final TextView actionPurchaseText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView mainImage;

  /**
   * Filled from R.id.numcy_image. The field name differs from the id, so renaming either one means
   * changing the lookup in bind.
   */
  @NonNull
  public final ImageView numcyImage;

  @NonNull
  public final LinearLayout priceAndStatus;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout priceView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final LinearLayout topLinear;

  /**
   * Private, so the only instances come from bind, which passes views it has already checked for
   * null.
   */
  private DialogIconPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionClose, @NonNull LinearLayout actionPurchase,
      @NonNull TextView actionPurchaseText, @NonNull TextView balanceText,
      @NonNull ImageView mainImage, @NonNull ImageView numcyImage,
      @NonNull LinearLayout priceAndStatus, @NonNull TextView priceText,
      @NonNull LinearLayout priceView, @NonNull TextView statusText, @NonNull TextView textDesc,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionPurchase = actionPurchase;
    this.actionPurchaseText = actionPurchaseText;
    this.balanceText = balanceText;
    this.mainImage = mainImage;
    this.numcyImage = numcyImage;
    this.priceAndStatus = priceAndStatus;
    this.priceText = priceText;
    this.priceView = priceView;
    this.statusText = statusText;
    this.textDesc = textDesc;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind. It is the only view held here that was
    // not found by id.
    return rootView;
  }

  @NonNull
  public static DialogIconPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent's layout params. parent
    // must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_icon_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block for the error path, and id keeps the value of the lookup that
    // returned null.
    missingId: {
      id = R.id.actionClose;
      // findChildViewById returns its result unchecked as the declared type. A view with this id
      // but an unrelated class fails with ClassCastException at this assignment rather than taking
      // the missing-view path.
      AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionPurchase;
      LinearLayout actionPurchase = ViewBindings.findChildViewById(rootView, id);
      if (actionPurchase == null) {
        break missingId;
      }

      id = R.id.actionPurchaseText;
      TextView actionPurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (actionPurchaseText == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.numcy_image;
      ImageView numcyImage = ViewBindings.findChildViewById(rootView, id);
      if (numcyImage == null) {
        break missingId;
      }

      id = R.id.priceAndStatus;
      LinearLayout priceAndStatus = ViewBindings.findChildViewById(rootView, id);
      if (priceAndStatus == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.priceView;
      LinearLayout priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogIconPurchaseBinding((ConstraintLayout) rootView, actionClose, actionPurchase,
          actionPurchaseText, balanceText, mainImage, numcyImage, priceAndStatus, priceText,
          priceView, statusText, textDesc, topLinear);
    }
    // Example: if actionClose through priceAndStatus are found but priceText is absent, id still
    // equals R.id.priceText and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
