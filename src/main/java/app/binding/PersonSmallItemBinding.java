/*
 * Binds the list_item_numworks_person_small layout, whose ConstraintLayout root holds one included
 * avatar card. inflate builds the tree and calls bind, which finds the layoutPersonSmall view,
 * wraps it in AvatarCardBinding and throws naming that id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class PersonSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the layoutPersonSmall child, not the raw view.
   */
  @NonNull
  public final AvatarCardBinding personSmall;

  private PersonSmallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarCardBinding personSmall) {
    this.rootView = rootView;
    this.personSmall = personSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_numworks_person_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonSmallItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutPersonSmall;
      View personSmall = ViewBindings.findChildViewById(rootView, id);
      if (personSmall == null) {
        break missingId;
      }
      // Reached only when the lookup succeeded, so the nested bind never receives null from here.
      AvatarCardBinding binding_personSmall = AvatarCardBinding.bind(personSmall);

      return new PersonSmallItemBinding((ConstraintLayout) rootView, binding_personSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
