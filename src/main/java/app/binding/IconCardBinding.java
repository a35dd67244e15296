/*
 * Binds an already inflated card whose root is a CardView to its icon, iconPlaceholder and text
 * children. There is no inflate here, so callers must inflate the layout themselves and pass its
 * root to bind. A missing child raises NullPointerException naming its id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class IconCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconPlaceholder;

  @NonNull
  public final AppCompatTextView text;

  private IconCardBinding(@NonNull CardView rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView iconPlaceholder, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconPlaceholder = iconPlaceholder;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IconCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Uses the fully qualified name of the same R class imported above, so the id is the same as
      // writing R.id.iconPlaceholder.
      id = com.torvevex.android.apk.R.id.iconPlaceholder;
      AppCompatImageView iconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceholder == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast comes only after all three lookups succeed, so a missing child is reported before
      // a wrong root type would be.
      return new IconCardBinding((CardView) rootView, icon, iconPlaceholder, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
