package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class PeopleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CatalogItemBinding firstItem;

    @NonNull
    public final CatalogItemBinding secondItem;

    @NonNull
    public final CatalogItemBinding thirdItem;

    @NonNull
    public final ProfileCompanyTypeItemBinding firstText;

    @NonNull
    public final ProfileCompanyTypeItemBinding secondText;

    @NonNull
    public final ProfileCompanyTypeItemBinding thirdText;

    private PeopleBinding(@NonNull LinearLayout rootView,
            @NonNull CatalogItemBinding firstItem,
            @NonNull CatalogItemBinding secondItem,
            @NonNull CatalogItemBinding thirdItem,
            @NonNull ProfileCompanyTypeItemBinding firstText,
            @NonNull ProfileCompanyTypeItemBinding secondText,
            @NonNull ProfileCompanyTypeItemBinding thirdText) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeopleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.people, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeopleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.firstItem;
            View firstItemView = ViewBindings.findChildViewById(rootView, id);
            if (firstItemView == null) {
                break missingId;
            }
            CatalogItemBinding firstItem = CatalogItemBinding.bind(firstItemView);

            id = R.id.secondItem;
            View secondItemView = ViewBindings.findChildViewById(rootView, id);
            if (secondItemView == null) {
                break missingId;
            }
            CatalogItemBinding secondItem = CatalogItemBinding.bind(secondItemView);

            id = R.id.thirdItem;
            View thirdItemView = ViewBindings.findChildViewById(rootView, id);
            if (thirdItemView == null) {
                break missingId;
            }
            CatalogItemBinding thirdItem = CatalogItemBinding.bind(thirdItemView);

            id = R.id.firstText;
            View firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }
            ProfileCompanyTypeItemBinding firstText = ProfileCompanyTypeItemBinding.bind(firstTextView);

            id = R.id.secondText;
            View secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }
            ProfileCompanyTypeItemBinding secondText = ProfileCompanyTypeItemBinding.bind(secondTextView);

            id = R.id.thirdText;
            View thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }
            ProfileCompanyTypeItemBinding thirdText = ProfileCompanyTypeItemBinding.bind(thirdTextView);

            return new PeopleBinding((LinearLayout) rootView, firstItem, secondItem, thirdItem, firstText, secondText, thirdText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
