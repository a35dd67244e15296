/*
 * Binds the layout_prefs_theme tree, rooted at a ConstraintLayout, to sixteen typed fields. These
 * are one shared title plus, for each of the Auto, Dark and Light suffixes, a ConstraintLayout
 * container, an image, a title text and two checker images. inflate builds the tree, optionally
 * attaches it and calls bind. bind resolves the children by id in field order, breaks at the first
 * one that is absent and throws NullPointerException naming it. A binding returned by bind has all
 * sixteen fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

/**
 * ViewBinding for layout/layout_prefs_theme.xml
 */
public final class ThemePrefsBinding implements ViewBinding {
	/**
	 * Private root; getRoot returns exactly the ConstraintLayout passed to bind.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Fields come in Auto, Dark and Light triples across the checker, checkerRadius, image, option
	 * and title groups. Each triple is declared, passed and looked up in that same order.
	 */
	@NonNull
	public final AppCompatImageView checkerAuto;

	@NonNull
	public final AppCompatImageView checkerDark;

	@NonNull
	public final AppCompatImageView checkerLight;

	@NonNull
	public final AppCompatImageView checkerRadiusAuto;

	@NonNull
	public final AppCompatImageView checkerRadiusDark;

	@NonNull
	public final AppCompatImageView checkerRadiusLight;

	@NonNull
	public final AppCompatImageView imageAuto;

	@NonNull
	public final AppCompatImageView imageDark;

	@NonNull
	public final AppCompatImageView imageLight;

	@NonNull
	public final ConstraintLayout themeAutoOption;

	@NonNull
	public final ConstraintLayout themeDarkOption;

	@NonNull
	public final ConstraintLayout themeLightOption;

	/**
	 * A plain TextView, unlike the three AppCompatTextView option titles; the lookup casts to
	 * whichever type the field declares.
	 */
	@NonNull
	public final TextView title;

	@NonNull
	public final AppCompatTextView titleAuto;

	@NonNull
	public final AppCompatTextView titleDark;

	@NonNull
	public final AppCompatTextView titleLight;

	/**
	 * Parameters follow the field declaration order, and bind passes arguments in the same order.
	 * Nine AppCompatImageView parameters sit side by side, so a swapped pair would compile and
	 * bind the wrong image.
	 */
	private ThemePrefsBinding(@NonNull ConstraintLayout rootView,
			@NonNull AppCompatImageView checkerAuto, @NonNull AppCompatImageView checkerDark,
			@NonNull AppCompatImageView checkerLight,
			@NonNull AppCompatImageView checkerRadiusAuto,
			@NonNull AppCompatImageView checkerRadiusDark,
			@NonNull AppCompatImageView checkerRadiusLight,
			@NonNull AppCompatImageView imageAuto, @NonNull AppCompatImageView imageDark,
			@NonNull AppCompatImageView imageLight,
			@NonNull ConstraintLayout themeAutoOption,
			@NonNull ConstraintLayout themeDarkOption,
			@NonNull ConstraintLayout themeLightOption, @NonNull TextView title,
			@NonNull AppCompatTextView titleAuto, @NonNull AppCompatTextView titleDark,
			@NonNull AppCompatTextView titleLight) {
		this.rootView = rootView;
		this.checkerAuto = checkerAuto;
		this.checkerDark = checkerDark;
		this.checkerLight = checkerLight;
		this.checkerRadiusAuto = checkerRadiusAuto;
		this.checkerRadiusDark = checkerRadiusDark;
		this.checkerRadiusLight = checkerRadiusLight;
		this.imageAuto = imageAuto;
		this.imageDark = imageDark;
		this.imageLight = imageLight;
		this.themeAutoOption = themeAutoOption;
		this.themeDarkOption = themeDarkOption;
		this.themeLightOption = themeLightOption;
		this.title = title;
		this.titleAuto = titleAuto;
		this.titleDark = titleDark;
		this.titleLight = titleLight;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * The root must be a ConstraintLayout, which only the cast in the return checks. The option
	 * containers themselves are found as children beneath it.
	 */
	@NonNull
	public static ThemePrefsBinding bind(@NonNull View rootView) {
		// A missing child breaks out with its id set for the error below.
		int id;
		missingId: {
			id = R.id.checkerAuto;
			// The generic lookup casts to AppCompatImageView on assignment. A different view class
			// under this id throws ClassCastException instead of breaking out.
			AppCompatImageView checkerAuto = ViewBindings.findChildViewById(rootView, id);
			if (checkerAuto == null) {
				break missingId;
			}

			id = R.id.checkerDark;
			AppCompatImageView checkerDark = ViewBindings.findChildViewById(rootView, id);
			if (checkerDark == null) {
				break missingId;
			}

			id = R.id.checkerLight;
			AppCompatImageView checkerLight = ViewBindings.findChildViewById(rootView, id);
			if (checkerLight == null) {
				break missingId;
			}

			id = R.id.checkerRadiusAuto;
			AppCompatImageView checkerRadiusAuto = ViewBindings.findChildViewById(rootView, id);
			if (checkerRadiusAuto == null) {
				break missingId;
			}

			id = R.id.checkerRadiusDark;
			AppCompatImageView checkerRadiusDark = ViewBindings.findChildViewById(rootView, id);
			if (checkerRadiusDark == null) {
				break missingId;
			}

			id = R.id.checkerRadiusLight;
			AppCompatImageView checkerRadiusLight = ViewBindings.findChildViewById(rootView, id);
			if (checkerRadiusLight == null) {
				break missingId;
			}

			id = R.id.imageAuto;
			AppCompatImageView imageAuto = ViewBindings.findChildViewById(rootView, id);
			if (imageAuto == null) {
				break missingId;
			}

			id = R.id.imageDark;
			AppCompatImageView imageDark = ViewBindings.findChildViewById(rootView, id);
			if (imageDark == null) {
				break missingId;
			}

			id = R.id.imageLight;
			AppCompatImageView imageLight = ViewBindings.findChildViewById(rootView, id);
			if (imageLight == null) {
				break missingId;
			}

			id = R.id.themeAutoOption;
			// Option containers are looked up after all nine images, so if an image and a
			// container are both absent, the image's id is the one reported.
			ConstraintLayout themeAutoOption = ViewBindings.findChildViewById(rootView, id);
			if (themeAutoOption == null) {
				break missingId;
			}

			id = R.id.themeDarkOption;
			ConstraintLayout themeDarkOption = ViewBindings.findChildViewById(rootView, id);
			if (themeDarkOption == null) {
				break missingId;
			}

			id = R.id.themeLightOption;
			ConstraintLayout themeLightOption = ViewBindings.findChildViewById(rootView, id);
			if (themeLightOption == null) {
				break missingId;
			}

			id = R.id.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = R.id.titleAuto;
			AppCompatTextView titleAuto = ViewBindings.findChildViewById(rootView, id);
			if (titleAuto == null) {
				break missingId;
			}

			id = R.id.titleDark;
			AppCompatTextView titleDark = ViewBindings.findChildViewById(rootView, id);
			if (titleDark == null) {
				break missingId;
			}

			id = R.id.titleLight;
			AppCompatTextView titleLight = ViewBindings.findChildViewById(rootView, id);
			if (titleLight == null) {
				break missingId;
			}

			// Reached only when all sixteen lookups returned non-null.
			return new ThemePrefsBinding((ConstraintLayout) rootView, checkerAuto, checkerDark,
					checkerLight, checkerRadiusAuto, checkerRadiusDark, checkerRadiusLight, imageAuto,
					imageDark, imageLight, themeAutoOption, themeDarkOption, themeLightOption, title,
					titleAuto, titleDark, titleLight);
		}
		// id is left at the failed lookup, e.g. R.id.titleDark when everything through titleAuto
		// was found. getResourceName gives its package:id/titleDark form for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ThemePrefsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the return value as the layout root rather than parent, so the cast
		// in bind sees the ConstraintLayout.
		View root = inflater.inflate(R.layout.layout_prefs_theme, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
