/*
 * Binds a list item rooted at a CardView to four typed children, one of which, cvInfo, is an inner
 * CardView separate from the root. inflate builds R.layout.list_item_numworks_info, attaches it
 * only on request and calls bind. bind resolves each child by id in order and throws
 * NullPointerException naming the first one that is missing.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

/**
 * ViewBinding for layout/list_item_numworks_info.xml
 */
public final class NumworksInfoItemBinding implements ViewBinding {
	@NonNull
	private final CardView rootView;

	/**
	 * Found by a search beneath the root, so it is a different card from rootView even though both
	 * are CardView.
	 */
	@NonNull
	public final CardView cvInfo;

	@NonNull
	public final AppCompatImageView ivInfo;

	@NonNull
	public final AppCompatTextView tvDescription;

	@NonNull
	public final AppCompatTextView tvInfoTitle;

	private NumworksInfoItemBinding(@NonNull CardView rootView, @NonNull CardView cvInfo,
			@NonNull AppCompatImageView ivInfo, @NonNull AppCompatTextView tvDescription,
			@NonNull AppCompatTextView tvInfoTitle) {
		this.rootView = rootView;
		this.cvInfo = cvInfo;
		this.ivInfo = ivInfo;
		this.tvDescription = tvDescription;
		this.tvInfoTitle = tvInfoTitle;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static NumworksInfoItemBinding bind(@NonNull View rootView) {
		// A missing child breaks out with its id set for the error below.
		int id;
		missingId: {
			id = R.id.cvInfo;
			// The child search starts below the root, so the root card itself cannot satisfy this
			// lookup.
			CardView cvInfo = ViewBindings.findChildViewById(rootView, id);
			if (cvInfo == null) {
				break missingId;
			}

			id = R.id.ivInfo;
			AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
			if (ivInfo == null) {
				break missingId;
			}

			id = R.id.tvDescription;
			AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
			if (tvDescription == null) {
				break missingId;
			}

			id = R.id.tvInfoTitle;
			AppCompatTextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvInfoTitle == null) {
				break missingId;
			}

			return new NumworksInfoItemBinding((CardView) rootView, cvInfo, ivInfo, tvDescription,
					tvInfoTitle);
		}
		// id holds the failed lookup, e.g. R.id.tvDescription when cvInfo and ivInfo were found.
		// getResourceName turns it into a readable name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static NumworksInfoItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes inflate return the item root rather than parent, so bind receives
		// the CardView it casts.
		View root = inflater.inflate(R.layout.list_item_numworks_info, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
