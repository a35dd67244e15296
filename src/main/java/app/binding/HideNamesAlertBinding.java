package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class HideNamesAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView leftButton;

    @NonNull
    public final AppCompatTextView rightButton;

    @NonNull
    public final AppCompatTextView textTorvevexRules;

    @NonNull
    public final AppCompatTextView textTorvevexRules2;

    @NonNull
    public final LinearLayout scrollContent;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final LinearLayout rulesHeader;

    @NonNull
    public final AppCompatTextView rulesText;

    private HideNamesAlertBinding(@NonNull LinearLayout rootView,
            @NonNull NestedScrollView scrollView,
            @NonNull AppCompatTextView leftButton,
            @NonNull AppCompatTextView rightButton,
            @NonNull AppCompatTextView textTorvevexRules,
            @NonNull AppCompatTextView textTorvevexRules2,
            @NonNull LinearLayout scrollContent,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView messageText,
            @NonNull AppCompatTextView cancelText,
            @NonNull AppCompatTextView confirmText,
            @NonNull LinearLayout rulesHeader,
            @NonNull AppCompatTextView rulesText) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.textTorvevexRules = textTorvevexRules;
        this.textTorvevexRules2 = textTorvevexRules2;
        this.scrollContent = scrollContent;
        this.titleText = titleText;
        this.messageText = messageText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.rulesHeader = rulesHeader;
        this.rulesText = rulesText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HideNamesAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HideNamesAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hide_names_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HideNamesAlertBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.actionClose;
            AppCompatTextView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.actionShowRulesTorvevex;
            AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.textTorvevexRules;
            AppCompatTextView textTorvevexRules = ViewBindings.findChildViewById(rootView, id);
            if (textTorvevexRules == null) {
                break missingId;
            }

            id = R.id.textTorvevexRules2;
            AppCompatTextView textTorvevexRules2 = ViewBindings.findChildViewById(rootView, id);
            if (textTorvevexRules2 == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.cancelText;
            AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.confirmText;
            AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.rulesHeader;
            LinearLayout rulesHeader = ViewBindings.findChildViewById(rootView, id);
            if (rulesHeader == null) {
                break missingId;
            }

            id = R.id.rulesText;
            AppCompatTextView rulesText = ViewBindings.findChildViewById(rootView, id);
            if (rulesText == null) {
                break missingId;
            }

            return new HideNamesAlertBinding((LinearLayout) rootView, scrollView, leftButton, rightButton, textTorvevexRules, textTorvevexRules2, scrollContent, titleText, messageText, cancelText, confirmText, rulesHeader, rulesText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
