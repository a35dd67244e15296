package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.LogoAnimViewWithText;
import com.torvevex.android.ui.views.InfoToastViewLayout;

public final class ActivityRegistrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LogoAnimViewWithText loadingView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ViewStub profileStub;

    @NonNull
    public final InfoToastViewLayout errorView;

    private ActivityRegistrationBinding(@NonNull LinearLayout rootView,
            @NonNull LogoAnimViewWithText loadingView,
            @NonNull LinearLayout contentLayout,
            @NonNull ViewStub profileStub,
            @NonNull InfoToastViewLayout errorView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.profileStub = profileStub;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loadingView;
            LogoAnimViewWithText loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.profileStub;
            ViewStub profileStub = ViewBindings.findChildViewById(rootView, id);
            if (profileStub == null) {
                break missingId;
            }

            id = R.id.errorView;
            InfoToastViewLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new ActivityRegistrationBinding((LinearLayout) rootView, loadingView, contentLayout, profileStub, errorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
