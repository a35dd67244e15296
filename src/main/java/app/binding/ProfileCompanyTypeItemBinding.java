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

    private ProfileCompanyTypeItemBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.text = appCompatTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates list_item_profile_company_type from the app R with attachToRoot false, so parent
     * supplies layout params. parent must be non-null when attachToParent is true.
     */
    public static ProfileCompanyTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.torvevex.android.apk.R.layout.list_item_profile_company_type, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ProfileCompanyTypeItemBinding bind(View rootView) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text);
        if (appCompatTextView != null) {
            return new ProfileCompanyTypeItemBinding((ConstraintLayout) rootView, appCompatTextView);
        }
        // Only one child is required, so the message always names R.id.text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
    }
}
