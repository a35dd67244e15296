/*
 * Binds the R.layout.fragment_contacts view tree, whose root is a RelativeLayout, to typed public
 * fields. inflate builds the tree and hands its root to bind. bind looks up each required child by
 * id in a fixed order, stops at the first one that is absent and throws with that id's resource
 * name. When bind returns, every field is set, and getRoot returns the same root that was passed
 * in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.apk.R;
import com.rey.material.widget.FloatingActionButton;

/**
 * ViewBinding for layout/fragment_contacts.xml
 */
public final class ContactsFragmentBinding implements ViewBinding {
	/**
	 * Kept private and exposed through getRoot; it is the same object as the public rootLayout
	 * field.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final FloatingActionButton fabAddToContact;

	@NonNull
	public final ImageView iconKeypad;

	@NonNull
	public final ImageView image;

	@NonNull
	public final ImageView keypadBody;

	@NonNull
	public final RecyclerView list;

	@NonNull
	public final RelativeLayout listEmpty;

	@NonNull
	public final RelativeLayout headerLayout;

	@NonNull
	public final TextView hintText;

	@NonNull
	public final RelativeLayout newNumberLayout;

	@NonNull
	public final RelativeLayout rootLayout;

	@NonNull
	public final RelativeLayout sendMessageLayout;

	@NonNull
	public final TextView sendMessageTo;

	@NonNull
	public final ShimmerFrameLayout shimmerViewContainer;

	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;

	@NonNull
	public final TextView tvNewNumber;

	/**
	 * The parameter order differs from the field declaration order: headerLayout and hintText come
	 * last here, and bind passes them in that last slot.
	 */
	private ContactsFragmentBinding(@NonNull RelativeLayout rootView,
			@NonNull FloatingActionButton fabAddToContact, @NonNull ImageView iconKeypad,
			@NonNull ImageView image, @NonNull ImageView keypadBody, @NonNull RecyclerView list,
			@NonNull RelativeLayout listEmpty, @NonNull RelativeLayout newNumberLayout,
			@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout sendMessageLayout,
			@NonNull TextView sendMessageTo, @NonNull ShimmerFrameLayout shimmerViewContainer,
			@NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNewNumber,
			@NonNull RelativeLayout headerLayout, @NonNull TextView hintText) {
		this.rootView = rootView;
		this.fabAddToContact = fabAddToContact;
		this.iconKeypad = iconKeypad;
		this.image = image;
		this.keypadBody = keypadBody;
		this.list = list;
		this.listEmpty = listEmpty;
		this.newNumberLayout = newNumberLayout;
		this.rootLayout = rootLayout;
		this.sendMessageLayout = sendMessageLayout;
		this.sendMessageTo = sendMessageTo;
		this.shimmerViewContainer = shimmerViewContainer;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.tvNewNumber = tvNewNumber;
		this.headerLayout = headerLayout;
		this.hintText = hintText;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Lookups run in a fixed order, with headerLayout and hintText checked last. That order only
	 * decides which id is reported when several are missing. For example, with both list and
	 * hintText absent, the message names list.
	 */
	@NonNull
	public static ContactsFragmentBinding bind(@NonNull View rootView) {
		// A missing child breaks out with its id set for the error below.
		int id;
		missingId: {
			id = R.id.fabAddToContact;
			// findChildViewById is generic, so its result is cast to FloatingActionButton on
			// assignment. A view with this id but another class raises ClassCastException rather
			// than taking the missing-id path.
			FloatingActionButton fabAddToContact = ViewBindings.findChildViewById(rootView, id);
			if (fabAddToContact == null) {
				break missingId;
			}

			id = R.id.iconKeypad;
			ImageView iconKeypad = ViewBindings.findChildViewById(rootView, id);
			if (iconKeypad == null) {
				break missingId;
			}

			id = R.id.image;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = R.id.keypadBody;
			ImageView keypadBody = ViewBindings.findChildViewById(rootView, id);
			if (keypadBody == null) {
				break missingId;
			}

			id = R.id.list;
			RecyclerView list = ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			id = R.id.listEmpty;
			RelativeLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
			if (listEmpty == null) {
				break missingId;
			}

			id = R.id.newNumberLayout;
			RelativeLayout newNumberLayout = ViewBindings.findChildViewById(rootView, id);
			if (newNumberLayout == null) {
				break missingId;
			}

			// The root itself serves as rootLayout, since the child search only walks views
			// beneath the root. This cast runs after the first seven lookups pass, so a root that
			// is not a RelativeLayout fails here with ClassCastException.
			RelativeLayout rootLayout = (RelativeLayout) rootView;

			id = R.id.sendMessageLayout;
			RelativeLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
			if (sendMessageLayout == null) {
				break missingId;
			}

			id = R.id.sendMessageTo;
			TextView sendMessageTo = ViewBindings.findChildViewById(rootView, id);
			if (sendMessageTo == null) {
				break missingId;
			}

			id = R.id.shimmerViewContainer;
			ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
			if (shimmerViewContainer == null) {
				break missingId;
			}

			id = R.id.swipeRefreshLayout;
			SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
			if (swipeRefreshLayout == null) {
				break missingId;
			}

			id = R.id.tvNewNumber;
			TextView tvNewNumber = ViewBindings.findChildViewById(rootView, id);
			if (tvNewNumber == null) {
				break missingId;
			}

			id = R.id.headerLayout;
			RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break missingId;
			}

			id = R.id.hintText;
			TextView hintText = ViewBindings.findChildViewById(rootView, id);
			if (hintText == null) {
				break missingId;
			}

			return new ContactsFragmentBinding((RelativeLayout) rootView, fabAddToContact, iconKeypad, image,
					keypadBody, list, listEmpty, newNumberLayout, rootLayout, sendMessageLayout, sendMessageTo,
					shimmerViewContainer, swipeRefreshLayout, tvNewNumber, headerLayout, hintText);
		}
		// Only a break reaches here, so id holds the lookup that failed. getResourceName turns it
		// into package:type/entry form, e.g. a missing keypadBody gives "Missing required view
		// with ID: <package>:id/keypadBody".
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false makes the call return the layout's own root rather
		// than parent, which is what bind needs. parent, if given, still supplies layout params
		// for that root.
		View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
		if (attachToParent) {
			// Attaching happens here, after inflation; with attachToParent true, the parent
			// argument must be non-null.
			parent.addView(root);
		}
		// The binding wraps the inflated root, not parent, so getRoot is the inflated
		// RelativeLayout.
		return bind(root);
	}
}
