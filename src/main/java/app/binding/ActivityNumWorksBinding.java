/*
 * Wraps an inflated layout whose root is a ConstraintLayout and gives typed access to its one
 * required child, a FragmentContainerView. inflate builds the view tree and hands it to bind,
 * which looks up the child and either returns the binding or throws when the child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ActivityNumWorksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragment;

    private ActivityNumWorksBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNumWorksBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent and is not
        // attached; the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNumWorksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // the parent, and attaching is done below instead; with attachToParent true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_num_works, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNumWorksBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block to the throw below, with id still holding
        // the ID that was not found.
        missingId: {
            id = R.id.fragment;
            FragmentContainerView fragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            return new ActivityNumWorksBinding((ConstraintLayout) rootView, fragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
