/*
 * Wraps an inflated sublist layout whose root is a ConstraintLayout holding one RecyclerView.
 * inflate builds the tree and passes its root to bind, which looks up R.id.rvSubList and either
 * returns a binding over both views or throws an exception naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ContactsSublistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView subListView;

  private ContactsSublistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView subListView) {
    this.rootView = rootView;
    this.subListView = subListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsSublistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs, while parent can still supply layout parameters; attaching is then done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_items_interesting_contacts_sublist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsSublistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSubList;
      RecyclerView subListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (subListView == null) {
        break missingId;
      }

      return new ContactsSublistBinding((ConstraintLayout) rootView, subListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
