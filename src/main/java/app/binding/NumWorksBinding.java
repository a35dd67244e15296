/*
 * Binds the fragment_num_works layout, which has an app bar, a toolbar and a RecyclerView, to
 * typed fields. inflate creates the layout detached, can add it to a parent, and passes the root
 * to bind. bind resolves the three children in order, or throws NullPointerException naming the
 * first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MyToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This field is filled from the ID rvCatalog.
   */
  @NonNull
  public final RecyclerView catalogList;

  @NonNull
  public final MyToolbar toolbar;

  private NumWorksBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView catalogList, @NonNull MyToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.catalogList = catalogList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind, and the parent is used only for layout
    // params. Adding to the parent happens below, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_num_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumWorksBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the view that was missing.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.rvCatalog;
      RecyclerView catalogList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // A view with ID toolBar that is not a MyToolbar fails this cast with ClassCastException.
      MyToolbar toolbar = (MyToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new NumWorksBinding((ConstraintLayout) rootView, appBar, catalogList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
