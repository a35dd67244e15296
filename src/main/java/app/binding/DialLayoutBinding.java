/*
 * Holds typed references to a layout with a keypad, a list and a shimmer container, filled only by
 * bind since there is no inflate. bind looks up six children by id and reuses the root itself as
 * container. It throws a NullPointerException naming the first id that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.DialKeypadView;

public final class DialLayoutBinding implements ViewBinding {
  /**
   * An android.widget.RelativeLayout, so the layout's root must be that class or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView dialButton;

  @NonNull
  public final DialKeypadView dialKeypadView;

  @NonNull
  public final RelativeLayout keypadLayout;

  @NonNull
  public final RecyclerView list;

  /**
   * The same object as rootView and as getRoot's result. It is taken from the root rather than
   * looked up, so it can never be the view reported as missing.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ImageView topShadow;

  private DialLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView dialButton,
      @NonNull DialKeypadView dialKeypadView, @NonNull RelativeLayout keypadLayout,
      @NonNull RecyclerView list, @NonNull RelativeLayout container,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.dialButton = dialButton;
    this.dialKeypadView = dialKeypadView;
    this.keypadLayout = keypadLayout;
    this.list = list;
    this.container = container;
    this.shimmerViewContainer = shimmerViewContainer;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dialButton;
      AppCompatTextView dialButton = ViewBindings.findChildViewById(rootView, id);
      if (dialButton == null) {
        break missingId;
      }

      id = R.id.dialKeypadView;
      DialKeypadView dialKeypadView = ViewBindings.findChildViewById(rootView, id);
      if (dialKeypadView == null) {
        break missingId;
      }

      id = R.id.keypadLayout;
      RelativeLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No id check comes before this line. If the root is not a RelativeLayout, the
      // ClassCastException is thrown here, before shimmerViewContainer and topShadow are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      return new DialLayoutBinding((RelativeLayout) rootView, dialButton, dialKeypadView,
          keypadLayout, list, container, shimmerViewContainer, topShadow);
    }
    // id still holds the failed lookup, because the container step never assigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
