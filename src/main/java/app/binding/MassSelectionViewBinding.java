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

public final class MassSelectionViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView checkedCount;

    @NonNull
    public final AppCompatImageView closeMassView;

    @NonNull
    public final AppCompatImageView deleteCheckedView;

    @NonNull
    public final AppCompatImageView moveToSpamView;

    private MassSelectionViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView checkedCount,
            @NonNull AppCompatImageView closeMassView,
            @NonNull AppCompatImageView deleteCheckedView,
            @NonNull AppCompatImageView moveToSpamView) {
        this.rootView = rootView;
        this.checkedCount = checkedCount;
        this.closeMassView = closeMassView;
        this.deleteCheckedView = deleteCheckedView;
        this.moveToSpamView = moveToSpamView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MassSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MassSelectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mass_selection_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MassSelectionViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checkedCount;
            AppCompatTextView checkedCount = ViewBindings.findChildViewById(rootView, id);
            if (checkedCount == null) {
                break missingId;
            }

            id = R.id.closeMassView;
            AppCompatImageView closeMassView = ViewBindings.findChildViewById(rootView, id);
            if (closeMassView == null) {
                break missingId;
            }

            id = R.id.deleteCheckedView;
            AppCompatImageView deleteCheckedView = ViewBindings.findChildViewById(rootView, id);
            if (deleteCheckedView == null) {
                break missingId;
            }

            id = R.id.moveToSpamView;
            AppCompatImageView moveToSpamView = ViewBindings.findChildViewById(rootView, id);
            if (moveToSpamView == null) {
                break missingId;
            }

            return new MassSelectionViewBinding((LinearLayout) rootView, checkedCount, closeMassView, deleteCheckedView, moveToSpamView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
