/*
 * Maps an already inflated layout, whose root must be a ConstraintLayout, to typed fields for its
 * list, refresh container, scroll view, error panel, empty state, loader and title and search
 * texts. Callers use these fields instead of searching the tree themselves. This binding has no
 * inflate method: an instance comes only from bind, given a view the caller has already created.
 * bind checks twenty IDs in a fixed order and stops at the first one it cannot find. When all
 * twenty are found, it builds the binding with the root as a twenty-first field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevex.android.apk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final CardView cardView;

  /**
   * This field is filled from the ID emptyNotes, not from an ID matching its own name. Search the
   * layout for emptyNotes when changing it.
   */
  @NonNull
  public final ImageView emptyNotesImage;

  /**
   * This field is filled from the ID errorBtnRepeat.
   */
  @NonNull
  public final TextView errorRepeatButton;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorTitle;

  /**
   * This field is the root view itself, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Guidelines are looked up like any other child. Removing one from the layout makes bind throw,
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView loader;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final RecyclerView rvNotes;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvEmptyNotes;

  @NonNull
  public final TextView tvNotesCount;

  @NonNull
  public final TextView tvNotesTitle;

  @NonNull
  public final TextView tvSearchFound;

  @NonNull
  public final TextView tvSearchResult;

  /**
   * The constructor is private, so every instance passes through bind's full set of checks first.
   */
  private NotesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
      @NonNull CardView cardView, @NonNull ImageView emptyNotesImage,
      @NonNull TextView errorRepeatButton, @NonNull RelativeLayout errorContainer,
      @NonNull TextView errorDesc, @NonNull ImageView errorImage, @NonNull TextView errorTitle,
      @NonNull ConstraintLayout container, @NonNull Guideline leftGuideline,
      @NonNull ImageView loader, @NonNull NestedScrollView nestedScrollView,
      @NonNull Guideline rightGuideline, @NonNull RecyclerView rvNotes,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvEmptyNotes, @NonNull TextView tvNotesCount, @NonNull TextView tvNotesTitle,
      @NonNull TextView tvSearchFound, @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.cardView = cardView;
    this.emptyNotesImage = emptyNotesImage;
    this.errorRepeatButton = errorRepeatButton;
    this.errorContainer = errorContainer;
    this.errorDesc = errorDesc;
    this.errorImage = errorImage;
    this.errorTitle = errorTitle;
    this.container = container;
    this.leftGuideline = leftGuideline;
    this.loader = loader;
    this.nestedScrollView = nestedScrollView;
    this.rightGuideline = rightGuideline;
    this.rvNotes = rvNotes;
    this.swipeLayout = swipeLayout;
    this.titleLayout = titleLayout;
    this.tvEmptyNotes = tvEmptyNotes;
    this.tvNotesCount = tvNotesCount;
    this.tvNotesTitle = tvNotesTitle;
    this.tvSearchFound = tvSearchFound;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only way to get a NotesBinding. The caller must supply a view that already
   * contains every ID listed below.
   */
  @NonNull
  public static NotesBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, the ID is stored in id. A break therefore leaves id on the first missing
    // view, and later IDs are never checked. For example, if errorDesc and loader are both absent,
    // only errorDesc is reported.
    missingId: {
      id = R.id.btnMore;
      // If a view has the right ID but a different class, the cast throws ClassCastException. That
      // exception escapes instead of the missing-view message.
      TextView btnMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.emptyNotes;
      ImageView emptyNotesImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyNotesImage == null) {
        break missingId;
      }

      id = R.id.errorBtnRepeat;
      TextView errorRepeatButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorRepeatButton == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      RelativeLayout errorContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorDesc;
      TextView errorDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, so this step cannot break out of the block. A
      // root of another type fails the cast with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.leftGuideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loader;
      ImageView loader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.rvNotes;
      RecyclerView rvNotes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNotes == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyNotes;
      TextView tvEmptyNotes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyNotes == null) {
        break missingId;
      }

      id = R.id.tvNotesCount;
      TextView tvNotesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotesCount == null) {
        break missingId;
      }

      id = R.id.tvNotesTitle;
      TextView tvNotesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotesTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchFound;
      TextView tvSearchFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFound == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // Reached only when none of the twenty lookups returned null.
      return new NotesBinding((ConstraintLayout) rootView, btnMore, cardView, emptyNotesImage,
          errorRepeatButton, errorContainer, errorDesc, errorImage, errorTitle, container,
          leftGuideline, loader, nestedScrollView, rightGuideline, rvNotes, swipeLayout, titleLayout,
          tvEmptyNotes, tvNotesCount, tvNotesTitle, tvSearchFound, tvSearchResult);
    }
    // Converts the stored numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
