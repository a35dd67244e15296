/*
 * Wraps the layout_send_confirmation_code layout in an object that keeps a typed reference to each
 * of its views, so each one is found by ID only once. inflate builds the layout without attaching
 * it, can add it to a parent, and passes the new root to bind. bind looks up every required child
 * in a fixed order, then either builds the binding or throws NullPointerException naming the first
 * ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.apk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final CardView sendButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView owlImage;

  @NonNull
  public final AppCompatImageView whatsappImage;

  /**
   * This view is not looked up by ID. bind assigns the root view itself here, so it is the object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView noticeText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bottomOwlPadding;

  @NonNull
  public final View bottomPadding;

  @NonNull
  public final View topPadding;

  /**
   * The constructor is private, so instances come only from bind, and only after every lookup has
   * succeeded.
   */
  private ConfirmationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull CardView sendButton,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView owlImage,
      @NonNull AppCompatImageView whatsappImage, @NonNull ConstraintLayout rootContainer,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatTextView noticeText, @NonNull AppCompatTextView titleText,
      @NonNull View bottomOwlPadding, @NonNull View bottomPadding, @NonNull View topPadding) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.sendButton = sendButton;
    this.container = container;
    this.owlImage = owlImage;
    this.whatsappImage = whatsappImage;
    this.rootContainer = rootContainer;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
    this.noticeText = noticeText;
    this.titleText = titleText;
    this.bottomOwlPadding = bottomOwlPadding;
    this.bottomPadding = bottomPadding;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, while
    // the parent still supplies the root's layout params. Attaching to the parent is then done by
    // hand.
    View root = inflater.inflate(R.layout.layout_send_confirmation_code, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before it searches, so breaking out of this block leaves id
    // holding the missing ID. If both btnBack and tvTitle are absent, the message names btnBack,
    // because btnBack is checked first.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView. If the view with this ID has another class, the
      // cast throws ClassCastException before the null check is reached.
      AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnSend;
      CardView sendButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivOwl;
      AppCompatImageView owlImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (owlImage == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      AppCompatImageView whatsappImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (whatsappImage == null) {
        break missingId;
      }

      // This step casts instead of searching, so it cannot break out of the block. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      AppCompatTextView noticeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewBottomIconOwlHeightPadding;
      View bottomOwlPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomOwlPadding == null) {
        break missingId;
      }

      id = R.id.viewBottomPadding;
      View bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.viewTopPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ConfirmationCodeBinding((ConstraintLayout) rootView, backButton, sendButton,
          container, owlImage, whatsappImage, rootContainer, scrollView, descriptionText, noticeText,
          titleText, bottomOwlPadding, bottomPadding, topPadding);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
