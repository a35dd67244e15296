package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class MySearchViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatTextView searchButton;

    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final AppCompatEditText queryField;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final AppCompatTextView actionButton;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final LinearLayout expandedLayout;

    @NonNull
    public final AppCompatEditText searchField;

    @NonNull
    public final View touchOverlay;

    private MySearchViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText searchInput,
            @NonNull AppCompatTextView searchButton,
            @NonNull AppCompatTextView clearButton,
            @NonNull AppCompatEditText queryField,
            @NonNull LinearLayout container,
            @NonNull AppCompatImageView searchIcon,
            @NonNull AppCompatTextView actionButton,
            @NonNull AppCompatImageView clearIcon,
            @NonNull LinearLayout expandedLayout,
            @NonNull AppCompatEditText searchField,
            @NonNull View touchOverlay) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.clearButton = clearButton;
        this.queryField = queryField;
        this.container = container;
        this.searchIcon = searchIcon;
        this.actionButton = actionButton;
        this.clearIcon = clearIcon;
        this.expandedLayout = expandedLayout;
        this.searchField = searchField;
        this.touchOverlay = touchOverlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MySearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MySearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MySearchViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.searchInput;
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchButton;
            AppCompatTextView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.clearButton;
            AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.queryField;
            AppCompatEditText queryField = ViewBindings.findChildViewById(rootView, id);
            if (queryField == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.actionButton;
            AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.clearIcon;
            AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.expandedLayout;
            LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandedLayout == null) {
                break missingId;
            }

            id = R.id.searchField;
            AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = R.id.touchOverlay;
            View touchOverlay = ViewBindings.findChildViewById(rootView, id);
            if (touchOverlay == null) {
                break missingId;
            }

            return new MySearchViewBinding((LinearLayout) rootView, searchInput, searchButton, clearButton, queryField, container, searchIcon, actionButton, clearIcon, expandedLayout, searchField, touchOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
