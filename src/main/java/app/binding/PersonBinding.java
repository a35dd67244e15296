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
import com.torvevex.android.ui.views.RateThanksView;

public final class PersonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final com.torvevex.android.ui.fragments.ProfileBinding overlay;

    @NonNull
    public final RateThanksView rateThanksView;

    private PersonBinding(@NonNull LinearLayout rootView,
            @NonNull com.torvevex.android.ui.fragments.ProfileBinding overlay,
            @NonNull RateThanksView rateThanksView) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.rateThanksView = rateThanksView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.overlay;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }
            com.torvevex.android.ui.fragments.ProfileBinding overlay = com.torvevex.android.ui.fragments.ProfileBinding.bind(overlayView);

            id = R.id.rateThanksView;
            RateThanksView rateThanksView = ViewBindings.findChildViewById(rootView, id);
            if (rateThanksView == null) {
                break missingId;
            }

            return new PersonBinding((LinearLayout) rootView, overlay, rateThanksView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
