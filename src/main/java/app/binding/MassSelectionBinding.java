package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class MassSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatImageView deleteButton;

    @NonNull
    public final AppCompatImageView moveToSpamButton;

    private MassSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatTextView countText,
            @NonNull AppCompatImageView deleteButton,
            @NonNull AppCompatImageView moveToSpamButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.countText = countText;
        this.deleteButton = deleteButton;
        this.moveToSpamButton = moveToSpamButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MassSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MassSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mass_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MassSelectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeMassView;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.checkedCount;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.deleteCheckedView;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.moveToSpamView;
            AppCompatImageView moveToSpamButton = ViewBindings.findChildViewById(rootView, id);
            if (moveToSpamButton == null) {
                break missingId;
            }

            return new MassSelectionBinding((LinearLayout) rootView, closeButton, countText, deleteButton, moveToSpamButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
