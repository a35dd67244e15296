/*
 * Binds the list_item_profile_private_note layout to typed fields for its add-note control, edit
 * icon, note title and note text. inflate creates the layout detached, can add it to a parent, and
 * passes the root to bind. bind resolves four children by ID and uses the root itself as
 * container. It throws NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.apk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivateNoteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is filled from the ID btnAddNote. It is a LinearLayoutCompat, not a button class.
   */
  @NonNull
  public final LinearLayoutCompat addNoteButton;

  @NonNull
  public final AppCompatImageView editIcon;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView noteTitle;

  private PrivateNoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat addNoteButton, @NonNull AppCompatImageView editIcon,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView noteText,
      @NonNull AppCompatTextView noteTitle) {
    this.rootView = rootView;
    this.addNoteButton = addNoteButton;
    this.editIcon = editIcon;
    this.container = container;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the row's root as the value passed to bind. The
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_profile_private_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateNoteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its search, so a break leaves id on the missing view. Views are
    // checked in order: btnAddNote, ivNoteEdit, noteText, tvNoteTitle.
    missingId: {
      id = R.id.btnAddNote;
      LinearLayoutCompat addNoteButton = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (addNoteButton == null) {
        break missingId;
      }

      id = R.id.ivNoteEdit;
      AppCompatImageView editIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step cannot trigger the missing-view path.
      // It throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.noteText;
      AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tvNoteTitle;
      AppCompatTextView noteTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new PrivateNoteItemBinding((ConstraintLayout) rootView, addNoteButton, editIcon,
          container, noteText, noteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
