/*
 * Binds the views of the list_item_profile_fof layout to typed public fields for one list item.
 * inflate creates the tree, attaches it to a parent only on request, and passes its root to bind.
 * bind looks up nineteen descendants by id in a fixed order and stops at the first missing one
 * with a NullPointerException that names it. The twentieth view field, fofView, is not looked up;
 * it is the root itself, so it and getRoot return the same object. Several fields have names that
 * differ from their ids, so a change to a layout id must be mirrored in bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ProfileFofItemBinding implements ViewBinding {

  /**
   * Same object as fofView. bind stores the one root twice: here for getRoot, and as a public
   * field.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView avatar1;

  public final AppCompatImageView avatar2;

  public final AppCompatImageView avatar3;

  public final AppCompatImageView avatar4;

  /**
   * Read from the id avatarsLayoutFOFView. blurView below likewise comes from blurViewFOFView.
   */
  public final RelativeLayout avatarsLayout;

  public final RelativeLayout blurView;

  public final TextView countOpenFriends;

  /**
   * Bound from fofNewFriendsCountLayout, and newFriendsCountText below from
   * fofNewFriendsCountText.
   */
  public final RelativeLayout newFriendsCountLayout;

  public final TextView newFriendsCountText;

  /**
   * Typed as CardView, and bind assigns the found view to a CardView local. A view of another
   * class at this id therefore fails with ClassCastException inside bind.
   */
  public final CardView fofViewAvatarsLayout;

  public final RelativeLayout fofView;

  public final RelativeLayout fofViewImage;

  public final LinearLayout fofViewLayout;

  public final RelativeLayout fofViewMoreBtn;

  public final TextView fofViewText;

  public final AppCompatImageView grayImage;

  public final AppCompatImageView iconAllRequests;

  public final AppCompatImageView mainIcon;

  public final RelativeLayout mainIconLayout;

  /**
   * The only field typed as a plain ImageView rather than AppCompatImageView, matching the type
   * bind assigns the found view to.
   */
  public final ImageView smallIcon;

  private ProfileFofItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView avatar1, @NonNull AppCompatImageView avatar2,
      @NonNull AppCompatImageView avatar3, @NonNull AppCompatImageView avatar4,
      @NonNull RelativeLayout avatarsLayout, @NonNull RelativeLayout blurView,
      @NonNull TextView countOpenFriends, @NonNull RelativeLayout newFriendsCountLayout,
      @NonNull TextView newFriendsCountText, @NonNull CardView fofViewAvatarsLayout,
      @NonNull RelativeLayout fofView, @NonNull RelativeLayout fofViewImage,
      @NonNull LinearLayout fofViewLayout, @NonNull RelativeLayout fofViewMoreBtn,
      @NonNull TextView fofViewText, @NonNull AppCompatImageView grayImage,
      @NonNull AppCompatImageView iconAllRequests, @NonNull AppCompatImageView mainIcon,
      @NonNull RelativeLayout mainIconLayout, @NonNull ImageView smallIcon) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatarsLayout = avatarsLayout;
    this.blurView = blurView;
    this.countOpenFriends = countOpenFriends;
    this.newFriendsCountLayout = newFriendsCountLayout;
    this.newFriendsCountText = newFriendsCountText;
    this.fofViewAvatarsLayout = fofViewAvatarsLayout;
    this.fofView = fofView;
    this.fofViewImage = fofViewImage;
    this.fofViewLayout = fofViewLayout;
    this.fofViewMoreBtn = fofViewMoreBtn;
    this.fofViewText = fofViewText;
    this.grayImage = grayImage;
    this.iconAllRequests = iconAllRequests;
    this.mainIcon = mainIcon;
    this.mainIconLayout = mainIconLayout;
    this.smallIcon = smallIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFofItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item's own root for bind, while parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.list_item_profile_fof, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFofItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the id that failed.
    // The lookups run in a fixed order, and that order decides which missing view gets reported.
    missingId: {
      id = R.id.avatar1;
      AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      AppCompatImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatarsLayoutFOFView;
      RelativeLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarsLayout == null) {
        break missingId;
      }

      id = R.id.blurViewFOFView;
      RelativeLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.countOpenFriends;
      TextView countOpenFriends = ViewBindings.findChildViewById(rootView, id);
      if (countOpenFriends == null) {
        break missingId;
      }

      id = R.id.fofNewFriendsCountLayout;
      RelativeLayout newFriendsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFriendsCountLayout == null) {
        break missingId;
      }

      id = R.id.fofNewFriendsCountText;
      TextView newFriendsCountText = ViewBindings.findChildViewById(rootView, id);
      if (newFriendsCountText == null) {
        break missingId;
      }

      id = R.id.fofViewAvatarsLayout;
      CardView fofViewAvatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofViewAvatarsLayout == null) {
        break missingId;
      }

      // The root is taken as fofView with no lookup and no null check. A root that is not a
      // RelativeLayout fails here with ClassCastException, before any later lookup runs.
      RelativeLayout fofView = (RelativeLayout) rootView;

      id = R.id.fofViewImage;
      RelativeLayout fofViewImage = ViewBindings.findChildViewById(rootView, id);
      if (fofViewImage == null) {
        break missingId;
      }

      id = R.id.fofViewLayout;
      LinearLayout fofViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofViewLayout == null) {
        break missingId;
      }

      id = R.id.fofViewMoreBtn;
      RelativeLayout fofViewMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (fofViewMoreBtn == null) {
        break missingId;
      }

      id = R.id.fofViewText;
      TextView fofViewText = ViewBindings.findChildViewById(rootView, id);
      if (fofViewText == null) {
        break missingId;
      }

      id = R.id.grayImage;
      AppCompatImageView grayImage = ViewBindings.findChildViewById(rootView, id);
      if (grayImage == null) {
        break missingId;
      }

      id = R.id.iconAllRequests;
      AppCompatImageView iconAllRequests = ViewBindings.findChildViewById(rootView, id);
      if (iconAllRequests == null) {
        break missingId;
      }

      id = R.id.mainIcon;
      AppCompatImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.mainIconLayout;
      RelativeLayout mainIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainIconLayout == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      // This cast repeats the one made for fofView and cannot fail here, because reaching this
      // line means that earlier cast already succeeded.
      return new ProfileFofItemBinding((RelativeLayout) rootView, avatar1, avatar2, avatar3, avatar4,
          avatarsLayout, blurView, countOpenFriends, newFriendsCountLayout, newFriendsCountText,
          fofViewAvatarsLayout, fofView, fofViewImage, fofViewLayout, fofViewMoreBtn, fofViewText,
          grayImage, iconAllRequests, mainIcon, mainIconLayout, smallIcon);
    }
    // Example: if mainIcon and smallIcon are both missing, the break at mainIcon comes first. The
    // message names mainIcon in the form package:id/mainIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
