/*
 * Binds the activity_after_call layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id and either returns a binding holding all
 * of them or throws, naming the first id it could not find. rootContainer is the root view itself,
 * so it and getRoot return the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.AfterCallView;
import com.torvevex.android.ui.views.AftercallCommentView;

public final class ActivityAfterCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AfterCallView afterCallView;

  @NonNull
  public final AftercallCommentView commentView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayoutCompat thanksContainer;

  private ActivityAfterCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AfterCallView afterCallView, @NonNull AftercallCommentView commentView,
      @NonNull ConstraintLayout rootContainer, @NonNull LinearLayoutCompat thanksContainer) {
    this.rootView = rootView;
    this.afterCallView = afterCallView;
    this.commentView = commentView;
    this.rootContainer = rootContainer;
    this.thanksContainer = thanksContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so layout_ attributes on the layout's root get no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so the root takes layout params
    // from parent while attaching stays under this method's control. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_after_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.afterCallView;
      AfterCallView afterCallView = ViewBindings.findChildViewById(rootView, id);
      if (afterCallView == null) {
        break missingId;
      }

      id = R.id.commentView;
      AftercallCommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // children. A root that is not a ConstraintLayout throws ClassCastException here, before
      // thanksContainer is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.thanksContainer;
      LinearLayoutCompat thanksContainer = ViewBindings.findChildViewById(rootView, id);
      if (thanksContainer == null) {
        break missingId;
      }

      return new ActivityAfterCallBinding((ConstraintLayout) rootView, afterCallView, commentView,
          rootContainer, thanksContainer);
    }
    // Turns the numeric id of the failed lookup into its resource name. For example, if
    // commentView is absent, the message names R.id.commentView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
