/*
 * Holds typed references to the views of the layout_checks_by_numcy_widget layout so callers reach
 * its images, text and action without repeated id lookups. inflate builds the view tree from that
 * layout and passes the root to bind. bind resolves each required child by id, throws if any is
 * absent, and otherwise returns a holder whose fields are final. The container field and the root
 * are the same LinearLayoutCompat object.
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

public final class ChecksByNumcyWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView buyAction;

  @NonNull
  public final AppCompatTextView balance;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatImageView numcyImage;

  @NonNull
  public final AppCompatImageView numcyImageLarge;

  @NonNull
  public final View paddingStartView;

  private ChecksByNumcyWidgetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView buyAction, @NonNull AppCompatTextView balance,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatImageView numcyImage,
      @NonNull AppCompatImageView numcyImageLarge, @NonNull View paddingStartView) {
    this.rootView = rootView;
    this.buyAction = buyAction;
    this.balance = balance;
    this.container = container;
    this.numcyImage = numcyImage;
    this.numcyImageLarge = numcyImageLarge;
    this.paddingStartView = paddingStartView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecksByNumcyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the explicit addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_checks_by_numcy_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecksByNumcyWidgetBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup being tried, so after a break out of the labelled block
    // it names the first missing view; for example, if actionNumcyBuy is found but balance is not,
    // the message ends in the package:id/balance resource name.
    int id;
    missingId: {
      id = R.id.actionNumcyBuy;
      AppCompatImageView buyAction = ViewBindings.findChildViewById(rootView, id);
      if (buyAction == null) {
        break missingId;
      }

      id = R.id.balance;
      AppCompatTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than by id lookup, so a root of
      // another type throws ClassCastException here instead of the missing-view error.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.numcyImage;
      AppCompatImageView numcyImage = ViewBindings.findChildViewById(rootView, id);
      if (numcyImage == null) {
        break missingId;
      }

      id = R.id.numcyImageLarge;
      AppCompatImageView numcyImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (numcyImageLarge == null) {
        break missingId;
      }

      id = R.id.viewPaddingStart;
      View paddingStartView = ViewBindings.findChildViewById(rootView, id);
      if (paddingStartView == null) {
        break missingId;
      }

      return new ChecksByNumcyWidgetBinding((LinearLayoutCompat) rootView, buyAction, balance,
          container, numcyImage, numcyImageLarge, paddingStartView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
