package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class MassSelectionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView closeMassButton;

    @NonNull
    public final AppCompatImageView deleteCheckedButton;

    @NonNull
    public final AppCompatImageView moveToSpamButton;

    private MassSelectionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView closeMassButton,
            @NonNull AppCompatImageView deleteCheckedButton,
            @NonNull AppCompatImageView moveToSpamButton) {
        this.rootView = rootView;
        this.closeMassButton = closeMassButton;
        this.deleteCheckedButton = deleteCheckedButton;
        this.moveToSpamButton = moveToSpamButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MassSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MassSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mass_selection_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MassSelectionLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeMassView;
            AppCompatImageView closeMassButton = ViewBindings.findChildViewById(rootView, id);
            if (closeMassButton == null) {
                break missingId;
            }

            id = R.id.deleteCheckedView;
            AppCompatImageView deleteCheckedButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteCheckedButton == null) {
                break missingId;
            }

            id = R.id.moveToSpamView;
            AppCompatImageView moveToSpamButton = ViewBindings.findChildViewById(rootView, id);
            if (moveToSpamButton == null) {
                break missingId;
            }

            return new MassSelectionLayoutBinding((LinearLayout) rootView, closeMassButton, deleteCheckedButton, moveToSpamButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
