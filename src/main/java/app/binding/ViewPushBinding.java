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

import com.rey.material.widget.Switch;
import com.torvevex.android.apk.R;

public final class ViewPushBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView pushExtraTitle;

    @NonNull
    public final LinearLayout pushExtraLayout;

    @NonNull
    public final Switch commentSwitch;

    @NonNull
    public final Switch contactSwitch;

    @NonNull
    public final Switch indexSwitch;

    @NonNull
    public final Switch checkSwitch;

    @NonNull
    public final Switch blockCallNotificationsSwitch;

    @NonNull
    public final Switch blockSmsNotificationsSwitch;

    @NonNull
    public final Switch fofSwitch;

    @NonNull
    public final AppCompatTextView actionCheckPush;

    private ViewPushBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView pushExtraTitle,
            @NonNull LinearLayout pushExtraLayout,
            @NonNull Switch commentSwitch,
            @NonNull Switch contactSwitch,
            @NonNull Switch indexSwitch,
            @NonNull Switch checkSwitch,
            @NonNull Switch blockCallNotificationsSwitch,
            @NonNull Switch blockSmsNotificationsSwitch,
            @NonNull Switch fofSwitch,
            @NonNull AppCompatTextView actionCheckPush) {
        this.rootView = rootView;
        this.pushExtraTitle = pushExtraTitle;
        this.pushExtraLayout = pushExtraLayout;
        this.commentSwitch = commentSwitch;
        this.contactSwitch = contactSwitch;
        this.indexSwitch = indexSwitch;
        this.checkSwitch = checkSwitch;
        this.blockCallNotificationsSwitch = blockCallNotificationsSwitch;
        this.blockSmsNotificationsSwitch = blockSmsNotificationsSwitch;
        this.fofSwitch = fofSwitch;
        this.actionCheckPush = actionCheckPush;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPushBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pushExtraTitle;
            AppCompatTextView pushExtraTitle = ViewBindings.findChildViewById(rootView, id);
            if (pushExtraTitle == null) {
                break missingId;
            }

            id = R.id.pushExtraLayout;
            LinearLayout pushExtraLayout = ViewBindings.findChildViewById(rootView, id);
            if (pushExtraLayout == null) {
                break missingId;
            }

            id = R.id.commentSwitch;
            Switch commentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (commentSwitch == null) {
                break missingId;
            }

            id = R.id.contactSwitch;
            Switch contactSwitch = ViewBindings.findChildViewById(rootView, id);
            if (contactSwitch == null) {
                break missingId;
            }

            id = R.id.indexSwitch;
            Switch indexSwitch = ViewBindings.findChildViewById(rootView, id);
            if (indexSwitch == null) {
                break missingId;
            }

            id = R.id.checkSwitch;
            Switch checkSwitch = ViewBindings.findChildViewById(rootView, id);
            if (checkSwitch == null) {
                break missingId;
            }

            id = R.id.blockCallNotificationsSwitch;
            Switch blockCallNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blockCallNotificationsSwitch == null) {
                break missingId;
            }

            id = R.id.blockSmsNotificationsSwitch;
            Switch blockSmsNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blockSmsNotificationsSwitch == null) {
                break missingId;
            }

            id = R.id.fofSwitch;
            Switch fofSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fofSwitch == null) {
                break missingId;
            }

            id = R.id.actionCheckPush;
            AppCompatTextView actionCheckPush = ViewBindings.findChildViewById(rootView, id);
            if (actionCheckPush == null) {
                break missingId;
            }

            return new ViewPushBinding((LinearLayout) rootView, pushExtraTitle, pushExtraLayout, commentSwitch, contactSwitch, indexSwitch, checkSwitch, blockCallNotificationsSwitch, blockSmsNotificationsSwitch, fofSwitch, actionCheckPush);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
