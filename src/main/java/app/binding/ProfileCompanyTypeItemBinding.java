/*
 * Binds a list item made of two text views, a main text and a description, under a
 * ConstraintLayout root. inflate builds the layout and calls bind. bind looks both IDs up and
 * throws, naming the absent one, if either is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ProfileCompanyTypeItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView text;
    public final AppCompatTextView descriptionText;

    /**
     * The constructor is private, so instances exist only through bind, with both text views set.
     */
    private ProfileCompanyTypeItemBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView,
            AppCompatTextView descriptionText) {
        this.rootView = constraintLayout;
        this.text = appCompatTextView;
        this.descriptionText = descriptionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because the view is added to it
     * manually. Inflating with false first keeps the item's own root as the view handed to bind.
     */
    public static ProfileCompanyTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.torvevex.android.apk.R.layout.list_item_profile_company_type, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The first lookup happens before id is assigned, but id gets the same R.id.text value right
     * after, so a miss still reports R.id.text. The root cast runs only once both texts are found.
     */
    public static ProfileCompanyTypeItemBinding bind(View rootView) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text);
        int id = R.id.text;
        if (appCompatTextView != null) {
            id = R.id.descriptionText;
            // findChildViewById is generic, so the AppCompatTextView result type is inferred here
            // without an explicit cast.
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText != null) {
                return new ProfileCompanyTypeItemBinding((ConstraintLayout) rootView, appCompatTextView, descriptionText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
