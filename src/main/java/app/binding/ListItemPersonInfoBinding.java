package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.TagView;

public final class ListItemPersonInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView callerTitle;

    @NonNull
    public final AppCompatTextView ratingText;

    @NonNull
    public final AppCompatTextView ratingLabel;

    @NonNull
    public final TagView tagView;

    @NonNull
    public final ConstraintLayout noteLayout;

    @NonNull
    public final AppCompatTextView noteText;

    @NonNull
    public final AppCompatTextView addNoteButton;

    @NonNull
    public final AppCompatImageView noteEditIcon;

    @NonNull
    public final AppCompatTextView noteTitle;

    @NonNull
    public final LinearLayout pinnedCommentLayout;

    @NonNull
    public final AppCompatTextView pinnedCommentName;

    @NonNull
    public final AppCompatTextView pinnedCommentText;

    @NonNull
    public final AppCompatTextView deletedDateLayout;

    @NonNull
    public final AppCompatTextView deletedDateText;

    @NonNull
    public final AppCompatTextView commentsCountLayout;

    @NonNull
    public final AppCompatTextView commentsCountText;

    @NonNull
    public final AppCompatTextView contactsCountLayout;

    @NonNull
    public final AppCompatTextView contactsCountText;

    private ListItemPersonInfoBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView callerTitle,
            @NonNull AppCompatTextView ratingText,
            @NonNull AppCompatTextView ratingLabel,
            @NonNull TagView tagView,
            @NonNull ConstraintLayout noteLayout,
            @NonNull AppCompatTextView noteText,
            @NonNull AppCompatTextView addNoteButton,
            @NonNull AppCompatImageView noteEditIcon,
            @NonNull AppCompatTextView noteTitle,
            @NonNull LinearLayout pinnedCommentLayout,
            @NonNull AppCompatTextView pinnedCommentName,
            @NonNull AppCompatTextView pinnedCommentText,
            @NonNull AppCompatTextView deletedDateLayout,
            @NonNull AppCompatTextView deletedDateText,
            @NonNull AppCompatTextView commentsCountLayout,
            @NonNull AppCompatTextView commentsCountText,
            @NonNull AppCompatTextView contactsCountLayout,
            @NonNull AppCompatTextView contactsCountText) {
        this.rootView = rootView;
        this.callerTitle = callerTitle;
        this.ratingText = ratingText;
        this.ratingLabel = ratingLabel;
        this.tagView = tagView;
        this.noteLayout = noteLayout;
        this.noteText = noteText;
        this.addNoteButton = addNoteButton;
        this.noteEditIcon = noteEditIcon;
        this.noteTitle = noteTitle;
        this.pinnedCommentLayout = pinnedCommentLayout;
        this.pinnedCommentName = pinnedCommentName;
        this.pinnedCommentText = pinnedCommentText;
        this.deletedDateLayout = deletedDateLayout;
        this.deletedDateText = deletedDateText;
        this.commentsCountLayout = commentsCountLayout;
        this.commentsCountText = commentsCountText;
        this.contactsCountLayout = contactsCountLayout;
        this.contactsCountText = contactsCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_person_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPersonInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.callerTitle;
            AppCompatTextView callerTitle = ViewBindings.findChildViewById(rootView, id);
            if (callerTitle == null) {
                break missingId;
            }

            id = R.id.ratingText;
            AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.ratingLabel;
            AppCompatTextView ratingLabel = ViewBindings.findChildViewById(rootView, id);
            if (ratingLabel == null) {
                break missingId;
            }

            id = R.id.tagView;
            TagView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.noteLayout;
            ConstraintLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }

            id = R.id.noteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.addNoteButton;
            AppCompatTextView addNoteButton = ViewBindings.findChildViewById(rootView, id);
            if (addNoteButton == null) {
                break missingId;
            }

            id = R.id.noteEditIcon;
            AppCompatImageView noteEditIcon = ViewBindings.findChildViewById(rootView, id);
            if (noteEditIcon == null) {
                break missingId;
            }

            id = R.id.noteTitle;
            AppCompatTextView noteTitle = ViewBindings.findChildViewById(rootView, id);
            if (noteTitle == null) {
                break missingId;
            }

            id = R.id.pinnedCommentLayout;
            LinearLayout pinnedCommentLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinnedCommentLayout == null) {
                break missingId;
            }

            id = R.id.pinnedCommentName;
            AppCompatTextView pinnedCommentName = ViewBindings.findChildViewById(rootView, id);
            if (pinnedCommentName == null) {
                break missingId;
            }

            id = R.id.pinnedCommentText;
            AppCompatTextView pinnedCommentText = ViewBindings.findChildViewById(rootView, id);
            if (pinnedCommentText == null) {
                break missingId;
            }

            id = R.id.deletedDateLayout;
            AppCompatTextView deletedDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (deletedDateLayout == null) {
                break missingId;
            }

            id = R.id.deletedDateText;
            AppCompatTextView deletedDateText = ViewBindings.findChildViewById(rootView, id);
            if (deletedDateText == null) {
                break missingId;
            }

            id = R.id.commentsCountLayout;
            AppCompatTextView commentsCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentsCountLayout == null) {
                break missingId;
            }

            id = R.id.commentsCountText;
            AppCompatTextView commentsCountText = ViewBindings.findChildViewById(rootView, id);
            if (commentsCountText == null) {
                break missingId;
            }

            id = R.id.contactsCountLayout;
            AppCompatTextView contactsCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsCountLayout == null) {
                break missingId;
            }

            id = R.id.contactsCountText;
            AppCompatTextView contactsCountText = ViewBindings.findChildViewById(rootView, id);
            if (contactsCountText == null) {
                break missingId;
            }

            return new ListItemPersonInfoBinding((LinearLayout) rootView, callerTitle, ratingText, ratingLabel, tagView, noteLayout, noteText, addNoteButton, noteEditIcon, noteTitle, pinnedCommentLayout, pinnedCommentName, pinnedCommentText, deletedDateLayout, deletedDateText, commentsCountLayout, commentsCountText, contactsCountLayout, contactsCountText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
