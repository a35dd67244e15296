/*
 * Binds one list_item_numcy_sub view tree, rooted at a RelativeLayout, to nine required children,
 * including an AvatarView. inflate builds the tree from the layout, and bind resolves the children
 * by id in a fixed order. A missing child raises NullPointerException naming the first absent id.
 * Because the fields are final, a binding always refers to the tree passed to bind.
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
import com.torvevex.android.ui.widgets.AvatarView;

public final class ListItemNumcySubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionsLayout;

  /**
   * AvatarView is an app widget. bind matches it only by id and class.
   */
  @NonNull
  public final AvatarView avatar;

  /**
   * Typed as a LinearLayout despite its name. buttonText is a separate field with its own id.
   */
  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView subCheckImage;

  @NonNull
  public final TextView subInfoText;

  /**
   * Private, so instances come only from bind. It receives the nine children plus the root, each
   * already checked for null.
   */
  private ListItemNumcySubBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionsLayout, @NonNull AvatarView avatar,
      @NonNull LinearLayout button, @NonNull TextView buttonText, @NonNull TextView commentText,
      @NonNull RelativeLayout infoLayout, @NonNull TextView name,
      @NonNull ImageView subCheckImage, @NonNull TextView subInfoText) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.avatar = avatar;
    this.button = button;
    this.buttonText = buttonText;
    this.commentText = commentText;
    this.infoLayout = infoLayout;
    this.name = name;
    this.subCheckImage = subCheckImage;
    this.subInfoText = subInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNumcySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_numcy_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNumcySubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks here to the error path, with id left at the failed lookup.
    missingId: {
      id = R.id.actionsLayout;
      RelativeLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      // If the view with this id is not an AvatarView or subclass, the assignment throws
      // ClassCastException instead of reaching the missing-view path.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subCheckImage;
      ImageView subCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (subCheckImage == null) {
        break missingId;
      }

      id = R.id.subInfoText;
      TextView subInfoText = ViewBindings.findChildViewById(rootView, id);
      if (subInfoText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the root to be a
      // RelativeLayout.
      return new ListItemNumcySubBinding((RelativeLayout) rootView, actionsLayout, avatar, button,
          buttonText, commentText, infoLayout, name, subCheckImage, subInfoText);
    }
    // Example: if actionsLayout through name are found but subCheckImage is missing, the eighth
    // lookup breaks out and the message names R.id.subCheckImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
