/*
 * Fills the header row of a person profile: caller title, rating value and label, tags, personal
 * note, pinned comment, deleted date, and comment and name counters. bind reads PersonInfo from
 * the PremiumItem and runs each bind helper in turn, and each helper shows or hides its own
 * section. It then calls ConfirmActions.onBound. Tags are applied on a later message via post, and
 * taps on the note go back to ConfirmActions.editNote.
 */
package ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.RatingInfo;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.TagView;

import analytics.AppPrefs;
import analytics.DateFormatter;
import analytics.ColorUtils;

import ui.adapter.CommentListItems;
import app.binding.ListItemPersonInfoBinding;
import app.core.RatingStore;
import items.PremiumItem;
import app.model.PersonInfo;
import app.person.query.CommentText;

import java.util.Locale;

public class PersonInfoHolder extends RecyclerView.ViewHolder {

    private ListItemPersonInfoBinding binding;

    public PersonInfoHolder(ListItemPersonInfoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(PremiumItem item, TagView.TagClickListener tagListener, CommentListItems.ConfirmActions actions) {

        PersonInfo personInfo = item.getPersonInfo();

        binding.callerTitle.setText(personInfo.getCallerTitle());

        float ratingIndex = personInfo.getRatingIndex();
        RatingInfo ratingDrawable = getRatingInfo(ratingIndex);

        bindRating(ratingIndex, ratingDrawable);
        bindTags(personInfo, tagListener);
        bindNote(personInfo, actions);
        bindPinnedComment(personInfo);
        bindDeletedDate(personInfo);
        bindCounters(personInfo);

        // actions is used here without a null check, unlike in the note handlers.
        actions.onBound();
    }

    /* -------------------------------------------------------------------------
     * PRIVATE SMALL HELPERS
     * ------------------------------------------------------------------------- */

    private Context getContext3() {
        return binding.getRoot().getContext();
    }

    private void bindRating(float ratingIndex, RatingInfo ratingInfo) {
        // -1 is treated as "no rating": a dash placeholder in the neutral rating color, and a
        // blank-padded label.
        if (ratingIndex == -1) {
            binding.ratingText.setText("- - - -");
            binding.ratingText.setTextColor(ContextCompat.getColor(getContext3(), R.color.dn_rating_0));
            binding.ratingLabel.setText("                ");
        } else {
            // Locale.US keeps a dot as the separator, so 3.456 shows as "3.46" on every device.
            String rating = String.format(Locale.US, "%.2f", ratingIndex);
            binding.ratingText.setText(rating);

            // A RatingInfo from RatingStore supplies only the label. Without one, the color and
            // label come from ColorUtils.
            if (ratingInfo == null) {
                bindRatingText(ratingIndex);
            } else {
                binding.ratingLabel.setText(ratingInfo.getName());
                binding.ratingText.setTextColor(Color.parseColor(ColorUtils.ratingColorHex(ratingIndex)));
                binding.ratingLabel.setTextColor(getContext3().getColor(R.color.dn_primary_white));
            }
        }
    }

    private RatingInfo getRatingInfo(float ratingIndex) {
        return RatingStore.getRating(ratingIndex);
    }

    private void bindTags(PersonInfo personInfo, TagView.TagClickListener tagListener) {

        // Unchanged tags are left alone, so a rebind does not run showTags or its animation again.
        if (binding.tagView.hasSameItems(personInfo.getTags())) {
            return;
        }

        binding.tagView.setRawItems(personInfo.getTags());
        binding.tagView.setScreen(1);

        // The tag animation is off when the profile's number equals the account's own number.
        final boolean animate = !personInfo.getNumber().equals(AppPrefs.getAccountNumber());

        // post delays showTags until the view's message queue reaches it, after the current pass
        // has finished.
        binding.tagView.post(() -> applyTags(personInfo, tagListener, animate));
    }

    private void bindNote(PersonInfo personInfo, CommentListItems.ConfirmActions actions) {

        // The note section is hidden for the user's own profile and for private numbers.
        if (personInfo.isMyPerson() || personInfo.isPrivateNumber()) {
            binding.noteLayout.setVisibility(View.GONE);
            return;
        }

        binding.noteLayout.setVisibility(View.VISIBLE);

        CommentText.CommentTextStyle note = personInfo.getNote();

        if (note == null || TextUtils.isEmpty(note.getText())) {
            binding.noteText.setText(R.string.note_text);
            binding.addNoteButton.setVisibility(View.VISIBLE);
            binding.noteEditIcon.setVisibility(View.GONE);

            // The set is cloned from the current layout, so only the title's end constraint moves,
            // to whichever control is visible: the add button here, the edit icon below.
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.noteLayout);
            set.connect(binding.noteTitle.getId(), ConstraintSet.END,
                    binding.addNoteButton.getId(), ConstraintSet.START);
            set.applyTo(binding.noteLayout);

        } else {
            binding.noteText.setText(personInfo.getNote().getText());
            binding.addNoteButton.setVisibility(View.GONE);
            binding.noteEditIcon.setVisibility(View.VISIBLE);

            ConstraintSet set = new ConstraintSet();
            set.clone(binding.noteLayout);
            set.connect(binding.noteTitle.getId(), ConstraintSet.END,
                    binding.noteEditIcon.getId(), ConstraintSet.START);
            set.applyTo(binding.noteLayout);
        }

        // For a profile that is not visible, an empty note hides the whole section, and an
        // existing note stays shown but read-only with its listeners removed.
        if (!personInfo.isVisible()) {

            if (note == null || TextUtils.isEmpty(note.getText())) {
                binding.noteLayout.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(note.getText())) {
                binding.addNoteButton.setVisibility(View.GONE);
                binding.noteLayout.setOnClickListener(null);
                binding.addNoteButton.setOnClickListener(null);
            }
            return;
        }

        // Both targets open the editor with the current note, which is null when none exists.
        binding.noteLayout.setOnClickListener(v -> onNoteClick(actions, note, v));
        binding.addNoteButton.setOnClickListener(v -> onNoteTap(actions, note, v));
    }

    private void bindPinnedComment(PersonInfo personInfo) {
        PersonV11Model.PinnedComment comment = personInfo.getPinnedComment();
        if (comment != null) {
            binding.pinnedCommentLayout.setVisibility(View.VISIBLE);
            binding.pinnedCommentName.setText(comment.getName());
            binding.pinnedCommentText.setText(comment.getText());
        } else {
            binding.pinnedCommentLayout.setVisibility(View.GONE);
        }
    }

    private void bindDeletedDate(PersonInfo personInfo) {
        // lastSeen is multiplied by 1000 into the milliseconds that buildDateSpan takes; 0 or less
        // hides the section.
        if (personInfo.getLastSeen() > 0) {
            binding.deletedDateLayout.setVisibility(View.VISIBLE);
            binding.deletedDateText.setText(
                    buildDateSpan(R.string.profile_deleted_date, personInfo.getLastSeen() * 1000)
            );
        } else {
            binding.deletedDateLayout.setVisibility(View.GONE);
        }
    }

    private void bindCounters(PersonInfo personInfo) {
        int commentsCount = personInfo.getCommentsCount();
        int namesCount = personInfo.getContactsCount();

        // Each counter is passed to its string resource as a string, and a count of 0 or less
        // hides its section.
        if (commentsCount > 0) {
            binding.commentsCountLayout.setVisibility(View.VISIBLE);
            binding.commentsCountText.setText(
                    getContext3().getString(R.string.search_view_comments, String.valueOf(commentsCount))
            );
        } else {
            binding.commentsCountLayout.setVisibility(View.GONE);
        }

        if (namesCount > 0) {
            binding.contactsCountLayout.setVisibility(View.VISIBLE);
            binding.contactsCountText.setText(
                    getContext3().getString(R.string.tab_names, String.valueOf(namesCount))
            );
        } else {
            binding.contactsCountLayout.setVisibility(View.GONE);
        }
    }

    private void applyTags(PersonInfo personInfo,
                           TagView.TagClickListener tagListener,
                           boolean animate) {
        binding.tagView.showTags(
                personInfo.getNumber(),
                personInfo.getTags(),
                personInfo.getRank(),
                personInfo.getCommentsCount(),
                personInfo.getContactsCount(),
                personInfo.isUnwanted(),
                tagListener,
                animate,
                personInfo.isHidden(),
                personInfo.isPro(),
                personInfo.isManyCalls(),
                personInfo.isRecentlyChecked()
        );
    }

    private void bindRatingText(float ratingIndex) {
        binding.ratingText.setTextColor(Color.parseColor(ColorUtils.ratingColorHex(ratingIndex)));
        binding.ratingLabel.setText(getContext3().getString(ColorUtils.ratingLabelRes(ratingIndex)));

        // A negative value other than -1 only reaches here when RatingStore returns null. The
        // number is then replaced by the "none" text in the neutral color.
        if (ratingIndex < 0.0f) {
            binding.ratingText.setText(getContext3().getString(R.string.call_index_none));
            binding.ratingText.setTextColor(getContext3().getColor(R.color.dn_rating_0));
            binding.ratingLabel.setTextColor(getContext3().getColor(R.color.dn_rating_0));
        } else {
            binding.ratingLabel.setTextColor(getContext3().getColor(R.color.dn_primary_white));
        }
    }

    private Spannable buildDateSpan(int stringRes, long ms) {
        // The pattern gives day, abbreviated month, year and 24-hour time in the formatter's
        // output.
        String date = DateFormatter.format(ms, "dd MMM yyyy, HH:mm");
        String result = getContext3().getString(stringRes, date);
        ForegroundColorSpan span = new ForegroundColorSpan(
                ContextCompat.getColor(getContext3(), R.color.dn_chat_icon_send)
        );
        Spannable spannable = new SpannableStringBuilder(result);
        // Only the first place where the date appears in the resource text is colored.
        int start = result.indexOf(date);
        spannable.setSpan(span, start, start + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    /**
     * Static; both note handlers do the same thing, so the row and the add button open the same
     * editor.
     */
    private static void onNoteClick(CommentListItems.ConfirmActions actions, CommentText.CommentTextStyle note, View view) {
        if (actions != null) {
            actions.editNote(note);
        }
    }

    private static void onNoteTap(CommentListItems.ConfirmActions actions, CommentText.CommentTextStyle note, View view) {
        if (actions != null) {
            actions.editNote(note);
        }
    }
}
