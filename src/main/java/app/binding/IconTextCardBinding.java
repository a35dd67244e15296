/*
 * Binds a card whose root is a CardView to three typed children. bind looks up icon,
 * iconPlaceholder and text by id in that order, stops at the first one that is absent and throws
 * NullPointerException with its resource name. Callers pass in a root that is already inflated.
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

public final class IconTextCardBinding implements ViewBinding {
	@NonNull
	private final CardView rootView;

	@NonNull
	public final AppCompatImageView icon;

	@NonNull
	public final AppCompatImageView iconPlaceholder;

	@NonNull
	public final AppCompatTextView text;

	private IconTextCardBinding(@NonNull CardView rootView, @NonNull AppCompatImageView icon,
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
	public static IconTextCardBinding bind(@NonNull View rootView) {
		// A missing child breaks out with its id set for the error below.
		int id;
		missingId: {
			id = R.id.icon;
			AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// The fully qualified R names the same class as the import, so this lookup behaves
			// like the others.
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

			// The cast requires the root to be a CardView. Any other root fails with
			// ClassCastException after all three children are found.
			return new IconTextCardBinding((CardView) rootView, icon, iconPlaceholder, text);
		}
		// id still holds whichever lookup failed, e.g. R.id.text when icon and iconPlaceholder
		// were found.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
