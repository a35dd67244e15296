package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.widgets.AvatarView;

public final class DialogCommentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText commentInput;

    @NonNull
    public final AppCompatTextView symbolsCounter;

    @NonNull
    public final ViewPager2 pollPager;

    @NonNull
    public final LinearLayout pollContainer;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AppCompatTextView hintLayout;

    @NonNull
    public final AppCompatTextView hintCloseButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout overlayLayout;

    @NonNull
    public final AppCompatTextView removeButton;

    @NonNull
    public final AppCompatTextView okButton;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final AppCompatTextView blockedQuestionText;

    @NonNull
    public final AppCompatTextView hintDismissButton;

    @NonNull
    public final AppCompatTextView warningText;

    private DialogCommentsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText commentInput,
            @NonNull AppCompatTextView symbolsCounter,
            @NonNull ViewPager2 pollPager,
            @NonNull LinearLayout pollContainer,
            @NonNull AvatarView avatarView,
            @NonNull AppCompatTextView hintLayout,
            @NonNull AppCompatTextView hintCloseButton,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout overlayLayout,
            @NonNull AppCompatTextView removeButton,
            @NonNull AppCompatTextView okButton,
            @NonNull LinearLayout buttonsLayout,
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout inputLayout,
            @NonNull AppCompatTextView blockedQuestionText,
            @NonNull AppCompatTextView hintDismissButton,
            @NonNull AppCompatTextView warningText) {
        this.rootView = rootView;
        this.commentInput = commentInput;
        this.symbolsCounter = symbolsCounter;
        this.pollPager = pollPager;
        this.pollContainer = pollContainer;
        this.avatarView = avatarView;
        this.hintLayout = hintLayout;
        this.hintCloseButton = hintCloseButton;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.removeButton = removeButton;
        this.okButton = okButton;
        this.buttonsLayout = buttonsLayout;
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.blockedQuestionText = blockedQuestionText;
        this.hintDismissButton = hintDismissButton;
        this.warningText = warningText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommentsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.commentInput;
            AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = R.id.symbolsCounter;
            AppCompatTextView symbolsCounter = ViewBindings.findChildViewById(rootView, id);
            if (symbolsCounter == null) {
                break missingId;
            }

            id = R.id.pollPager;
            ViewPager2 pollPager = ViewBindings.findChildViewById(rootView, id);
            if (pollPager == null) {
                break missingId;
            }

            id = R.id.pollContainer;
            LinearLayout pollContainer = ViewBindings.findChildViewById(rootView, id);
            if (pollContainer == null) {
                break missingId;
            }

            id = R.id.avatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.hintLayout;
            AppCompatTextView hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }

            id = R.id.imageClose;
            AppCompatTextView hintCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (hintCloseButton == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.overlayLayout;
            LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.commentRemoveButton;
            AppCompatTextView removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.commentViewOkButton;
            AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.blockedQuestionText;
            AppCompatTextView blockedQuestionText = ViewBindings.findChildViewById(rootView, id);
            if (blockedQuestionText == null) {
                break missingId;
            }

            id = R.id.gotItBtn;
            AppCompatTextView hintDismissButton = ViewBindings.findChildViewById(rootView, id);
            if (hintDismissButton == null) {
                break missingId;
            }

            id = R.id.warningText;
            AppCompatTextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            return new DialogCommentsBinding((LinearLayout) rootView, commentInput, symbolsCounter, pollPager, pollContainer, avatarView, hintLayout, hintCloseButton, contentLayout, overlayLayout, removeButton, okButton, buttonsLayout, rootLayout, inputLayout, blockedQuestionText, hintDismissButton, warningText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
