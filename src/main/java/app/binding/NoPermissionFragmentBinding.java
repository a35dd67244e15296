/*
 * Binds the fragment_no_permission layout, giving typed access to its large image, permission
 * request card and two text views. inflate creates the tree without attaching it, adds it to the
 * parent only on request, and passes the root to bind. bind looks up the four children in order
 * and throws naming the first missing one; otherwise it returns a holder around a ConstraintLayout
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class NoPermissionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView largeImage;

  @NonNull
  public final CardView requestPermissionCard;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  private NoPermissionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView largeImage, @NonNull CardView requestPermissionCard,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.largeImage = largeImage;
    this.requestPermissionCard = requestPermissionCard;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent shape the root's layout params while the attach itself is
    // done below; a null parent with attachToParent true is not allowed, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_no_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPermissionFragmentBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exception after the labelled block names the first
    // missing view; the order is ivLarge, requestPermissionView, tvText, tvTitle.
    int id;
    missingId: {
      id = R.id.ivLarge;
      AppCompatImageView largeImage = ViewBindings.findChildViewById(rootView, id);
      if (largeImage == null) {
        break missingId;
      }

      id = R.id.requestPermissionView;
      CardView requestPermissionCard = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionCard == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NoPermissionFragmentBinding((ConstraintLayout) rootView, largeImage,
          requestPermissionCard, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
