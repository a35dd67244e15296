/*
 * Binds the children of a card layout to typed fields. There is no inflate here, so the layout
 * must be inflated elsewhere. bind checks five ids in order, then casts the root to CardView and
 * constructs the holder.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torvevex.android.apk.R;
import com.rey.material.widget.RelativeLayout;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as RelativeLayout from com.rey.material.widget, not android.widget. The layout entry
   * must declare that class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final AppCompatImageView avatarRatingView;

  @NonNull
  public final ShapeableImageView avatarView;

  @NonNull
  public final AppCompatImageView ivSmallIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AvatarCardBinding(@NonNull CardView rootView, @NonNull RelativeLayout avatarLayout,
      @NonNull AppCompatImageView avatarRatingView, @NonNull ShapeableImageView avatarView,
      @NonNull AppCompatImageView ivSmallIcon, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatarRatingView = avatarRatingView;
    this.avatarView = avatarView;
    this.ivSmallIcon = ivSmallIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, so if avatarView and tvTitle are both absent, only avatarView's
   * name reaches the exception. The cast to CardView happens only after all five views are found.
   */
  @NonNull
  public static AvatarCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatarLayout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatarRatingView;
      AppCompatImageView avatarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRatingView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ShapeableImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.ivSmallIcon;
      AppCompatImageView ivSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AvatarCardBinding((CardView) rootView, avatarLayout, avatarRatingView, avatarView,
          ivSmallIcon, tvTitle);
    }
    // Reached only through a break, with id left at the lookup that failed; the resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
