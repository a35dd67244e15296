/*
 * Binds the dialog_neuro_owl_info_desc layout, rooted at a ConstraintLayout, to twenty typed
 * fields: nine text views, four images, three Barrier helpers, two LinearLayoutCompat containers,
 * a scroll view and one plain View. inflate builds the tree without attaching it, adds it to
 * parent only when asked, then passes the root to bind. bind resolves every child by id in field
 * order, breaks out at the first one that is absent and throws NullPointerException naming that
 * id, so a returned binding holds no null field.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

/**
 * ViewBinding for layout/dialog_neuro_owl_info_desc.xml
 */
public final class NeuroOwlInfoDescBinding implements ViewBinding {
	/**
	 * Kept private; getRoot is the only way out, and it returns the same ConstraintLayout that
	 * bind received.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatTextView actionLater;

	/**
	 * Barrier is a ConstraintLayout helper that positions against the views it references. It is
	 * still a View with an id, so it is bound like any other child.
	 */
	@NonNull
	public final Barrier barrier;

	@NonNull
	public final Barrier barrier1;

	@NonNull
	public final Barrier barrier2;

	@NonNull
	public final LinearLayoutCompat getLayout;

	@NonNull
	public final AppCompatImageView ivDoc;

	@NonNull
	public final AppCompatImageView ivGuard;

	@NonNull
	public final AppCompatImageView ivOwl;

	@NonNull
	public final AppCompatImageView ivSearch;

	@NonNull
	public final LinearLayoutCompat layoutActions;

	@NonNull
	public final NestedScrollView scrollView;

	@NonNull
	public final AppCompatTextView tvDesc;

	@NonNull
	public final AppCompatTextView tvDesc1;

	@NonNull
	public final AppCompatTextView tvDesc2;

	@NonNull
	public final AppCompatTextView tvDesc3;

	@NonNull
	public final AppCompatTextView tvGetCount;

	@NonNull
	public final AppCompatTextView tvGetNumcy;

	@NonNull
	public final AppCompatTextView tvGetText;

	@NonNull
	public final AppCompatTextView tvTitle;

	/**
	 * Typed as plain View, so its lookup accepts any view class with this id and cannot fail with
	 * ClassCastException.
	 */
	@NonNull
	public final View view;

	/**
	 * The parameter order matches the field declaration order, and bind passes arguments in that
	 * same order. With many text and image views of the same type side by side, a swapped pair
	 * would compile and bind the wrong view.
	 */
	private NeuroOwlInfoDescBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView actionLater,
			@NonNull Barrier barrier, @NonNull Barrier barrier1, @NonNull Barrier barrier2,
			@NonNull LinearLayoutCompat getLayout, @NonNull AppCompatImageView ivDoc,
			@NonNull AppCompatImageView ivGuard, @NonNull AppCompatImageView ivOwl,
			@NonNull AppCompatImageView ivSearch, @NonNull LinearLayoutCompat layoutActions,
			@NonNull NestedScrollView scrollView, @NonNull AppCompatTextView tvDesc,
			@NonNull AppCompatTextView tvDesc1, @NonNull AppCompatTextView tvDesc2,
			@NonNull AppCompatTextView tvDesc3, @NonNull AppCompatTextView tvGetCount,
			@NonNull AppCompatTextView tvGetNumcy, @NonNull AppCompatTextView tvGetText,
			@NonNull AppCompatTextView tvTitle, @NonNull View view) {
		this.rootView = rootView;
		this.actionLater = actionLater;
		this.barrier = barrier;
		this.barrier1 = barrier1;
		this.barrier2 = barrier2;
		this.getLayout = getLayout;
		this.ivDoc = ivDoc;
		this.ivGuard = ivGuard;
		this.ivOwl = ivOwl;
		this.ivSearch = ivSearch;
		this.layoutActions = layoutActions;
		this.scrollView = scrollView;
		this.tvDesc = tvDesc;
		this.tvDesc1 = tvDesc1;
		this.tvDesc2 = tvDesc2;
		this.tvDesc3 = tvDesc3;
		this.tvGetCount = tvGetCount;
		this.tvGetNumcy = tvGetNumcy;
		this.tvGetText = tvGetText;
		this.tvTitle = tvTitle;
		this.view = view;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * The root must be a ConstraintLayout for the final cast. Lookups run first, so with a wrong
	 * root and all children present, the failure is ClassCastException, not the missing-id error.
	 */
	@NonNull
	public static NeuroOwlInfoDescBinding bind(@NonNull View rootView) {
		// A missing child breaks out with its id set for the error below.
		int id;
		missingId: {
			id = R.id.actionLater;
			// The generic lookup casts to AppCompatTextView on assignment. A view with this id but
			// another class throws ClassCastException instead of breaking out.
			AppCompatTextView actionLater = ViewBindings.findChildViewById(rootView, id);
			if (actionLater == null) {
				break missingId;
			}

			id = R.id.barrier;
			Barrier barrier = ViewBindings.findChildViewById(rootView, id);
			if (barrier == null) {
				break missingId;
			}

			id = R.id.barrier1;
			Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
			if (barrier1 == null) {
				break missingId;
			}

			id = R.id.barrier2;
			Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
			if (barrier2 == null) {
				break missingId;
			}

			id = R.id.getLayout;
			LinearLayoutCompat getLayout = ViewBindings.findChildViewById(rootView, id);
			if (getLayout == null) {
				break missingId;
			}

			id = R.id.ivDoc;
			AppCompatImageView ivDoc = ViewBindings.findChildViewById(rootView, id);
			if (ivDoc == null) {
				break missingId;
			}

			id = R.id.ivGuard;
			AppCompatImageView ivGuard = ViewBindings.findChildViewById(rootView, id);
			if (ivGuard == null) {
				break missingId;
			}

			id = R.id.ivOwl;
			AppCompatImageView ivOwl = ViewBindings.findChildViewById(rootView, id);
			if (ivOwl == null) {
				break missingId;
			}

			id = R.id.ivSearch;
			AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
			if (ivSearch == null) {
				break missingId;
			}

			id = R.id.layoutActions;
			LinearLayoutCompat layoutActions = ViewBindings.findChildViewById(rootView, id);
			if (layoutActions == null) {
				break missingId;
			}

			id = R.id.scrollView;
			NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.tvDesc;
			AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
			if (tvDesc == null) {
				break missingId;
			}

			id = R.id.tvDesc1;
			AppCompatTextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
			if (tvDesc1 == null) {
				break missingId;
			}

			id = R.id.tvDesc2;
			AppCompatTextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
			if (tvDesc2 == null) {
				break missingId;
			}

			id = R.id.tvDesc3;
			AppCompatTextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
			if (tvDesc3 == null) {
				break missingId;
			}

			id = R.id.tvGetCount;
			AppCompatTextView tvGetCount = ViewBindings.findChildViewById(rootView, id);
			if (tvGetCount == null) {
				break missingId;
			}

			id = R.id.tvGetNumcy;
			AppCompatTextView tvGetNumcy = ViewBindings.findChildViewById(rootView, id);
			if (tvGetNumcy == null) {
				break missingId;
			}

			id = R.id.tvGetText;
			AppCompatTextView tvGetText = ViewBindings.findChildViewById(rootView, id);
			if (tvGetText == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			id = R.id.view;
			// This is the last lookup; reaching the return below means all twenty children were
			// found.
			View view = ViewBindings.findChildViewById(rootView, id);
			if (view == null) {
				break missingId;
			}

			return new NeuroOwlInfoDescBinding((ConstraintLayout) rootView, actionLater, barrier, barrier1,
					barrier2, getLayout, ivDoc, ivGuard, ivOwl, ivSearch, layoutActions, scrollView, tvDesc,
					tvDesc1, tvDesc2, tvDesc3, tvGetCount, tvGetNumcy, tvGetText, tvTitle, view);
		}
		// Only a break reaches here, so id is the failed lookup. For example, if tvDesc1 and
		// everything before it were found but tvDesc2 is absent, the message ends with
		// R.id.tvDesc2's resource name in package:type/entry form.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static NeuroOwlInfoDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing false keeps inflate returning the dialog root instead of parent, which is what
		// bind and getRoot expect; parent only lends layout params.
		View root = inflater.inflate(R.layout.dialog_neuro_owl_info_desc, parent, false);
		if (attachToParent) {
			// A non-null parent is needed whenever attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}
}
