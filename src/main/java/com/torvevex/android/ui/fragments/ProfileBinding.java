package com.torvevex.android.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.PersonViewProfile;
import id.TabsView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PersonViewProfile personView;

    @NonNull
    public final TabsView tabsView;

    private ProfileBinding(@NonNull LinearLayout rootView,
            @NonNull PersonViewProfile personView,
            @NonNull TabsView tabsView) {
        this.rootView = rootView;
        this.personView = personView;
        this.tabsView = tabsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_person_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.personView;
            PersonViewProfile personView = ViewBindings.findChildViewById(rootView, id);
            if (personView == null) {
                break missingId;
            }

            id = R.id.tabsView;
            TabsView tabsView = ViewBindings.findChildViewById(rootView, id);
            if (tabsView == null) {
                break missingId;
            }

            return new ProfileBinding((LinearLayout) rootView, personView, tabsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
