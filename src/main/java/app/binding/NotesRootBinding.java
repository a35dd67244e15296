package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rey.material.widget.ProgressView;
import com.torvevex.android.apk.R;

public final class NotesRootBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout appBar;

    @NonNull
    public final View toolbarShadow;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final LinearLayout toastContainer;

    @NonNull
    public final ViewStub contentStub;

    private NotesRootBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout appBar,
            @NonNull View toolbarShadow,
            @NonNull Toolbar toolbar,
            @NonNull FloatingActionButton fab,
            @NonNull ProgressView progressView,
            @NonNull LinearLayout toastContainer,
            @NonNull ViewStub contentStub) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbarShadow = toolbarShadow;
        this.toolbar = toolbar;
        this.fab = fab;
        this.progressView = progressView;
        this.toastContainer = toastContainer;
        this.contentStub = contentStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotesRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.notes_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesRootBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.toolbarShadow;
            View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.btnCreateNote;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.progressView;
            ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.toastContainer;
            LinearLayout toastContainer = ViewBindings.findChildViewById(rootView, id);
            if (toastContainer == null) {
                break missingId;
            }

            id = R.id.contentStub;
            ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
            if (contentStub == null) {
                break missingId;
            }

            return new NotesRootBinding((LinearLayout) rootView, appBar, toolbarShadow, toolbar, fab, progressView, toastContainer, contentStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
