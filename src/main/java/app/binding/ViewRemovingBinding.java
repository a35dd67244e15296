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
import com.torvevex.android.ui.views.MessageView;

public final class ViewRemovingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MessageView removingProfileMessage;

    @NonNull
    public final AppCompatTextView tvRemovingProfileBtnCancel;

    @NonNull
    public final AppCompatTextView tvRemovingProfileBtnContinue;

    @NonNull
    public final AppCompatTextView tvRemovingProfileTitle;

    @NonNull
    public final View removingProfileScroll;

    private ViewRemovingBinding(@NonNull LinearLayout rootView,
            @NonNull MessageView removingProfileMessage,
            @NonNull AppCompatTextView tvRemovingProfileBtnCancel,
            @NonNull AppCompatTextView tvRemovingProfileBtnContinue,
            @NonNull AppCompatTextView tvRemovingProfileTitle,
            @NonNull View removingProfileScroll) {
        this.rootView = rootView;
        this.removingProfileMessage = removingProfileMessage;
        this.tvRemovingProfileBtnCancel = tvRemovingProfileBtnCancel;
        this.tvRemovingProfileBtnContinue = tvRemovingProfileBtnContinue;
        this.tvRemovingProfileTitle = tvRemovingProfileTitle;
        this.removingProfileScroll = removingProfileScroll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRemovingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRemovingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_removing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRemovingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.removingProfileMessage;
            MessageView removingProfileMessage = ViewBindings.findChildViewById(rootView, id);
            if (removingProfileMessage == null) {
                break missingId;
            }

            id = R.id.tvRemovingProfileBtnCancel;
            AppCompatTextView tvRemovingProfileBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvRemovingProfileBtnCancel == null) {
                break missingId;
            }

            id = R.id.tvRemovingProfileBtnContinue;
            AppCompatTextView tvRemovingProfileBtnContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvRemovingProfileBtnContinue == null) {
                break missingId;
            }

            id = R.id.tvRemovingProfileTitle;
            AppCompatTextView tvRemovingProfileTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRemovingProfileTitle == null) {
                break missingId;
            }

            id = R.id.removingProfileScroll;
            View removingProfileScroll = ViewBindings.findChildViewById(rootView, id);
            if (removingProfileScroll == null) {
                break missingId;
            }

            return new ViewRemovingBinding((LinearLayout) rootView, removingProfileMessage, tvRemovingProfileBtnCancel, tvRemovingProfileBtnContinue, tvRemovingProfileTitle, removingProfileScroll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
