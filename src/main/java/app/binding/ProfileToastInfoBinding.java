/*
 * Binds the widget_profile_toast_info layout, whose root is a CardView, to typed fields. inflate
 * builds the tree and hands its root to bind. bind looks up six descendants by id in order and
 * throws a NullPointerException naming the first one that is absent. The card field is the root
 * itself, so it is the same object getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ProfileToastInfoBinding implements ViewBinding {

  private final CardView rootView;

  public final AppCompatTextView actionRules;

  /**
   * A constraint Barrier is still a View, so it is found by id like the others and must be present
   * for bind to succeed.
   */
  public final Barrier barrier;

  public final AppCompatImageView image;

  public final AppCompatImageView imageAction;

  public final CardView card;

  public final AppCompatTextView mainText;

  public final AppCompatTextView text;

  private ProfileToastInfoBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView actionRules, @NonNull Barrier barrier,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView imageAction,
      @NonNull CardView card, @NonNull AppCompatTextView mainText,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.actionRules = actionRules;
    this.barrier = barrier;
    this.image = image;
    this.imageAction = imageAction;
    this.card = card;
    this.mainText = mainText;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileToastInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card itself, so bind can cast it; the view is added
    // to parent only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.widget_profile_toast_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileToastInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionRules;
      AppCompatTextView actionRules = ViewBindings.findChildViewById(rootView, id);
      if (actionRules == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageAction;
      AppCompatImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      // card is the root cast to CardView, not a looked-up child. A root of any other type throws
      // ClassCastException here, after the first four lookups have passed.
      CardView card = (CardView) rootView;

      id = R.id.mainText;
      AppCompatTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ProfileToastInfoBinding((CardView) rootView, actionRules, barrier, image,
          imageAction, card, mainText, text);
    }
    // id holds the last value tried; for example, it is R.id.text when only text is missing.
    // getResourceName turns that id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
