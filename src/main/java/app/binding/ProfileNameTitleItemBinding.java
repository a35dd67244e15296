/*
 * Binds the list_item_profile_name_title layout, exposing a text action, an image action and a
 * text view under a LinearLayoutCompat root. inflate creates the tree without attaching, adds it
 * only when asked, and passes the root to bind. bind resolves the three children in a fixed order
 * and throws with the resource name of the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ProfileNameTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found under id actionChangeNameOrOpenPrivacy; the field name covers only part of that id.
   */
  @NonNull
  public final AppCompatTextView changeNameAction;

  @NonNull
  public final AppCompatImageView showInfoAction;

  @NonNull
  public final AppCompatTextView possibleNames;

  private ProfileNameTitleItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView changeNameAction, @NonNull AppCompatImageView showInfoAction,
      @NonNull AppCompatTextView possibleNames) {
    this.rootView = rootView;
    this.changeNameAction = changeNameAction;
    this.showInfoAction = showInfoAction;
    this.possibleNames = possibleNames;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNameTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_profile_name_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNameTitleItemBinding bind(@NonNull View rootView) {
    // id holds whichever id was last tried, so if actionShowInfo is missing while
    // actionChangeNameOrOpenPrivacy was found, the message names actionShowInfo.
    int id;
    missingId: {
      id = R.id.actionChangeNameOrOpenPrivacy;
      AppCompatTextView changeNameAction = ViewBindings.findChildViewById(rootView, id);
      if (changeNameAction == null) {
        break missingId;
      }

      id = R.id.actionShowInfo;
      AppCompatImageView showInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (showInfoAction == null) {
        break missingId;
      }

      id = R.id.possibleNamesText;
      AppCompatTextView possibleNames = ViewBindings.findChildViewById(rootView, id);
      if (possibleNames == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; another root type throws
      // ClassCastException after all three children were found.
      return new ProfileNameTitleItemBinding((LinearLayoutCompat) rootView, changeNameAction,
          showInfoAction, possibleNames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
