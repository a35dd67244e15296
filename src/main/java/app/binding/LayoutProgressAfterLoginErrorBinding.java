/*
 * Binds a layout that holds a logo animation, a progress bar, a description text and a guideline.
 * inflate builds it from layout_progress_after_login_error. bind looks up five children in a fixed
 * order before casting the root to ConstraintLayout. The first id found missing ends the method
 * with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.LogoAnimView;
import com.rey.material.widget.RelativeLayout;

public final class LayoutProgressAfterLoginErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing, yet bind looks it up like any
   * other child, so it must be present in the layout.
   */
  @NonNull
  public final Guideline guidelineCenterHorizontal;

  /**
   * From com.rey.material.widget, so the layout entry must use that class rather than
   * android.widget.RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutProgressBar;

  @NonNull
  public final LogoAnimView logoAnimView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvDescription;

  private LayoutProgressAfterLoginErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenterHorizontal, @NonNull RelativeLayout layoutProgressBar,
      @NonNull LogoAnimView logoAnimView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.layoutProgressBar = layoutProgressBar;
    this.logoAnimView = logoAnimView;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressAfterLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.layout_progress_after_login_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressAfterLoginErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout lacking both the guideline and tvDescription reports only
      // guidelineCenterHorizontal.
      id = R.id.guidelineCenterHorizontal;
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.layoutProgressBar;
      RelativeLayout layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.logoAnimView;
      LogoAnimView logoAnimView = ViewBindings.findChildViewById(rootView, id);
      if (logoAnimView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new LayoutProgressAfterLoginErrorBinding((ConstraintLayout) rootView,
          guidelineCenterHorizontal, layoutProgressBar, logoAnimView, progressBar, tvDescription);
    }
    // id still holds the lookup that failed, because every lookup assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
