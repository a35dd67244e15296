/*
 * Binds a ConstraintLayout row to a ProgressBar and a text view. inflate builds
 * R.layout.list_item_profile_name_more, attaches it to parent only when asked, and calls bind.
 * bind finds loaderGif and then moreText by id, and throws NullPointerException naming the first
 * one that is absent.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

/**
 * ViewBinding for layout/list_item_profile_name_more.xml
 */
public final class ProfileNameMoreBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ProgressBar loaderGif;

	@NonNull
	public final AppCompatTextView moreText;

	private ProfileNameMoreBinding(@NonNull ConstraintLayout rootView,
			@NonNull ProgressBar loaderGif, @NonNull AppCompatTextView moreText) {
		this.rootView = rootView;
		this.loaderGif = loaderGif;
		this.moreText = moreText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ProfileNameMoreBinding bind(@NonNull View rootView) {
		// A missing child breaks out with its id set for the error below.
		int id;
		missingId: {
			id = R.id.loaderGif;
			// Typed as ProgressBar, so a view with this id but of another class throws
			// ClassCastException on assignment rather than taking the missing-id path.
			ProgressBar loaderGif = ViewBindings.findChildViewById(rootView, id);
			if (loaderGif == null) {
				break missingId;
			}

			id = R.id.moreText;
			AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
			if (moreText == null) {
				break missingId;
			}

			return new ProfileNameMoreBinding((ConstraintLayout) rootView, loaderGif, moreText);
		}
		// With loaderGif present and moreText absent, id is R.id.moreText here and the message
		// names it.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ProfileNameMoreBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with false returns the row root itself, which the cast in bind requires.
		View root = inflater.inflate(R.layout.list_item_profile_name_more, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
