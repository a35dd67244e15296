package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class RateAppBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView submitButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatEditText messageInput;

    @NonNull
    public final AppCompatTextView counterText;

    @NonNull
    public final AppCompatTextView closeButton;

    @NonNull
    public final AppCompatTextView feedbackButton;

    @NonNull
    public final AppCompatTextView declineButton;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout choiceLayout;

    @NonNull
    public final LinearLayout feedbackLayout;

    @NonNull
    public final LinearLayout marginContainer;

    private RateAppBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView submitButton,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatEditText messageInput,
            @NonNull AppCompatTextView counterText,
            @NonNull AppCompatTextView closeButton,
            @NonNull AppCompatTextView feedbackButton,
            @NonNull AppCompatTextView declineButton,
            @NonNull LinearLayout contentContainer,
            @NonNull LinearLayout choiceLayout,
            @NonNull LinearLayout feedbackLayout,
            @NonNull LinearLayout marginContainer) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageInput = messageInput;
        this.counterText = counterText;
        this.closeButton = closeButton;
        this.feedbackButton = feedbackButton;
        this.declineButton = declineButton;
        this.contentContainer = contentContainer;
        this.choiceLayout = choiceLayout;
        this.feedbackLayout = feedbackLayout;
        this.marginContainer = marginContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.rate_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateAppBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.submitButton;
            AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.messageInput;
            AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.counterText;
            AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.feedbackButton;
            AppCompatTextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.declineButton;
            AppCompatTextView declineButton = ViewBindings.findChildViewById(rootView, id);
            if (declineButton == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.choiceLayout;
            LinearLayout choiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (choiceLayout == null) {
                break missingId;
            }

            id = R.id.feedbackLayout;
            LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedbackLayout == null) {
                break missingId;
            }

            id = R.id.marginContainer;
            LinearLayout marginContainer = ViewBindings.findChildViewById(rootView, id);
            if (marginContainer == null) {
                break missingId;
            }

            return new RateAppBinding((FrameLayout) rootView, submitButton, titleText, subtitleText, messageInput, counterText, closeButton, feedbackButton, declineButton, contentContainer, choiceLayout, feedbackLayout, marginContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
