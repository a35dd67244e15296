package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class PrefsAppIconsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconsProgress;

    @NonNull
    public final AppCompatTextView actionPhoneShortcut;

    @NonNull
    public final AppCompatTextView actionSmsShortcut;

    @NonNull
    public final RecyclerView iconsList;

    @NonNull
    public final AppCompatImageView phoneShortcutIcon;

    @NonNull
    public final AppCompatTextView phoneShortcutStatus;

    @NonNull
    public final AppCompatImageView smsShortcutIcon;

    @NonNull
    public final AppCompatTextView smsShortcutStatus;

    @NonNull
    public final AppCompatImageView iconsTitle;

    private PrefsAppIconsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView iconsProgress,
            @NonNull AppCompatTextView actionPhoneShortcut,
            @NonNull AppCompatTextView actionSmsShortcut,
            @NonNull RecyclerView iconsList,
            @NonNull AppCompatImageView phoneShortcutIcon,
            @NonNull AppCompatTextView phoneShortcutStatus,
            @NonNull AppCompatImageView smsShortcutIcon,
            @NonNull AppCompatTextView smsShortcutStatus,
            @NonNull AppCompatImageView iconsTitle) {
        this.rootView = rootView;
        this.iconsProgress = iconsProgress;
        this.actionPhoneShortcut = actionPhoneShortcut;
        this.actionSmsShortcut = actionSmsShortcut;
        this.iconsList = iconsList;
        this.phoneShortcutIcon = phoneShortcutIcon;
        this.phoneShortcutStatus = phoneShortcutStatus;
        this.smsShortcutIcon = smsShortcutIcon;
        this.smsShortcutStatus = smsShortcutStatus;
        this.iconsTitle = iconsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrefsAppIconsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrefsAppIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.prefs_app_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrefsAppIconsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iconsProgress;
            AppCompatImageView iconsProgress = ViewBindings.findChildViewById(rootView, id);
            if (iconsProgress == null) {
                break missingId;
            }

            id = R.id.actionPhoneShortcut;
            AppCompatTextView actionPhoneShortcut = ViewBindings.findChildViewById(rootView, id);
            if (actionPhoneShortcut == null) {
                break missingId;
            }

            id = R.id.actionSmsShortcut;
            AppCompatTextView actionSmsShortcut = ViewBindings.findChildViewById(rootView, id);
            if (actionSmsShortcut == null) {
                break missingId;
            }

            id = R.id.iconsList;
            RecyclerView iconsList = ViewBindings.findChildViewById(rootView, id);
            if (iconsList == null) {
                break missingId;
            }

            id = R.id.phoneShortcutIcon;
            AppCompatImageView phoneShortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneShortcutIcon == null) {
                break missingId;
            }

            id = R.id.phoneShortcutStatus;
            AppCompatTextView phoneShortcutStatus = ViewBindings.findChildViewById(rootView, id);
            if (phoneShortcutStatus == null) {
                break missingId;
            }

            id = R.id.smsShortcutIcon;
            AppCompatImageView smsShortcutIcon = ViewBindings.findChildViewById(rootView, id);
            if (smsShortcutIcon == null) {
                break missingId;
            }

            id = R.id.smsShortcutStatus;
            AppCompatTextView smsShortcutStatus = ViewBindings.findChildViewById(rootView, id);
            if (smsShortcutStatus == null) {
                break missingId;
            }

            id = R.id.iconsTitle;
            AppCompatImageView iconsTitle = ViewBindings.findChildViewById(rootView, id);
            if (iconsTitle == null) {
                break missingId;
            }

            return new PrefsAppIconsBinding((LinearLayout) rootView, iconsProgress, actionPhoneShortcut, actionSmsShortcut, iconsList, phoneShortcutIcon, phoneShortcutStatus, smsShortcutIcon, smsShortcutStatus, iconsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
