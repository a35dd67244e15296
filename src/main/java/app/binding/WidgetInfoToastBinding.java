/*
 * Binds the widget_info_toast_view_layout layout, whose only bound view is its LinearLayout root.
 * inflate builds and optionally attaches the tree, and bind checks the root for null and wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.apk.R;

public final class WidgetInfoToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private WidgetInfoToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInfoToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_info_toast_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInfoToastBinding bind(@NonNull View rootView) {
    // There is no child to look up, so besides a failed cast the only failure is a null root,
    // reported as NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same object.
    LinearLayout container = (LinearLayout) rootView;

    return new WidgetInfoToastBinding((LinearLayout) rootView, container);
  }
}
