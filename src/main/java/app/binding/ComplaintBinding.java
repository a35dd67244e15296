package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.torvevex.android.apk.R;

public final class ComplaintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView causesList;

    @NonNull
    public final AppCompatTextView backButton;

    @NonNull
    public final AppCompatTextView sendButton;

    @NonNull
    public final TextInputLayout messageLayout;

    @NonNull
    public final LinearLayout selectionHeader;

    @NonNull
    public final AppCompatTextView titleText;

    private ComplaintBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView causesList,
            @NonNull AppCompatTextView backButton,
            @NonNull AppCompatTextView sendButton,
            @NonNull TextInputLayout messageLayout,
            @NonNull LinearLayout selectionHeader,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.causesList = causesList;
        this.backButton = backButton;
        this.sendButton = sendButton;
        this.messageLayout = messageLayout;
        this.selectionHeader = selectionHeader;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.complaint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComplaintBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.causesList;
            RecyclerView causesList = ViewBindings.findChildViewById(rootView, id);
            if (causesList == null) {
                break missingId;
            }

            id = R.id.backButton;
            AppCompatTextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.sendButton;
            AppCompatTextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.messageLayout;
            TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.selectionHeader;
            LinearLayout selectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (selectionHeader == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ComplaintBinding((LinearLayout) rootView, causesList, backButton, sendButton, messageLayout, selectionHeader, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
