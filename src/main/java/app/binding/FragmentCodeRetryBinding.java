package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class FragmentCodeRetryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView newCodeButton;

    @NonNull
    public final AppCompatTextView enterCodeButton;

    private FragmentCodeRetryBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView newCodeButton,
            @NonNull AppCompatTextView enterCodeButton) {
        this.rootView = rootView;
        this.newCodeButton = newCodeButton;
        this.enterCodeButton = enterCodeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodeRetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodeRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_code_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCodeRetryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.newCodeButton;
            AppCompatTextView newCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (newCodeButton == null) {
                break missingId;
            }

            id = R.id.enterCodeButton2;
            AppCompatTextView enterCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (enterCodeButton == null) {
                break missingId;
            }

            return new FragmentCodeRetryBinding((LinearLayout) rootView, newCodeButton, enterCodeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
