/*
 * Binds the dialog_notes_list_info layout: an OK text view, two Guidelines, a close frame, an
 * image and three text views. inflate builds the tree and defers to bind, which finds each
 * required child by id, stops at the first missing one and throws with its resource name, and
 * otherwise returns a holder over the ConstraintLayout root. Fields are final and set once, so a
 * binding reflects the views found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class NotesListInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not a button class, so the view under btnOk only needs to be some TextView.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * A FrameLayout found under ivClose; despite the id it is a container, not an ImageView, and the
   * typed lookup in bind requires that.
   */
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private NotesListInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView okButton, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull FrameLayout closeButton,
      @NonNull ImageView noteImage, @NonNull TextView subtitle, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.closeButton = closeButton;
    this.noteImage = noteImage;
    this.subtitle = subtitle;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesListInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notes_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesListInfoDialogBinding bind(@NonNull View rootView) {
    // id is set before every lookup so the throw after the block can name the failing id; with
    // btnOk and both guidelines present but ivClose absent, the message names ivClose.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Guidelines are views too, so they are found and null-checked like any other child; an
      // omitted guideline fails the bind.
      id = R.id.guidelineEnd;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivNote;
      ImageView noteImage = ViewBindings.findChildViewById(rootView, id);
      if (noteImage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NotesListInfoDialogBinding((ConstraintLayout) rootView, okButton, endGuideline,
          startGuideline, closeButton, noteImage, subtitle, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
