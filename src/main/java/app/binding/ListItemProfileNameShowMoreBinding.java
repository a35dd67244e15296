/*
 * Wraps a list item layout whose only required child is actionOpenMoreNames. inflate creates the
 * layout, and bind either returns a holder for it or throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ListItemProfileNameShowMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionOpenMoreNames;

  private ListItemProfileNameShowMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionOpenMoreNames) {
    this.rootView = rootView;
    this.actionOpenMoreNames = actionOpenMoreNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileNameShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout parameters and the caller adds
    // the view itself. With true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.list_item_profile_name_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileNameShowMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.actionOpenMoreNames;
      AppCompatTextView actionOpenMoreNames = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenMoreNames == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child is found, so a missing child is
      // reported before a wrong root type.
      return new ListItemProfileNameShowMoreBinding((ConstraintLayout) rootView,
          actionOpenMoreNames);
    }
    // With a single lookup, id here can only be actionOpenMoreNames.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
