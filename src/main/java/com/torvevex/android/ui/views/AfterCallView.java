package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.torvevex.android.apk.R;

import app.core.PollManager;
import app.model.AfterCallRecord;
import app.model.PersonInfo;
import ui.adapters.PollAdapter;

/**
 * After-call card: who called, the call poll, and the actions comment, block, no after-call screen
 * for this number, settings and close, one under another so each label keeps its words whole.
 */
public class AfterCallView extends LinearLayout {

    public interface Listener {
        void onDismiss();

        void onPersonClick(String number);

        void onAddContact();

        void onCommentRequested();

        void onReport(String userId);

        void onSaveNote(String text, long tag);

        void onOpenPreferences();
    }

    private Listener listener;
    private String number;
    private TextView nameText;
    private TextView numberText;
    private TextView pollLabel;
    private LinearLayoutCompat pollContainer;
    private TextView commentButton;

    public AfterCallView(Context context) {
        super(context);
        init();
    }

    public AfterCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameText = new TextView(getContext());
        nameText.setTextSize(18);
        numberText = new TextView(getContext());
        pollLabel = new TextView(getContext());
        pollLabel.setVisibility(GONE);
        pollContainer = new LinearLayoutCompat(getContext());
        pollContainer.setOrientation(LinearLayoutCompat.VERTICAL);
        addView(nameText);
        addView(numberText);
        addView(pollLabel);
        addView(pollContainer);

        LinearLayout actions = new LinearLayout(getContext());
        actions.setOrientation(VERTICAL);
        actions.setGravity(Gravity.CENTER);
        commentButton = addAction(actions, R.string.aftercall_comment);
        TextView blockButton = addAction(actions, R.string.dialog_ban_ok);
        TextView ignoreButton = addAction(actions, R.string.aftercall_ignore);
        TextView settingsButton = addAction(actions, R.string.menu_settings);
        TextView closeButton = addAction(actions, R.string.close);
        addView(actions);

        OnClickListener personClick = v -> {
            if (listener != null && number != null) listener.onPersonClick(number);
        };
        nameText.setOnClickListener(personClick);
        numberText.setOnClickListener(personClick);
        commentButton.setOnClickListener(v -> {
            if (listener != null) listener.onCommentRequested();
        });
        blockButton.setOnClickListener(v -> {
            if (listener != null) listener.onAddContact();
        });
        ignoreButton.setOnClickListener(v -> {
            if (listener != null && number != null) listener.onReport(number);
        });
        settingsButton.setOnClickListener(v -> {
            if (listener != null) listener.onOpenPreferences();
        });
        closeButton.setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
    }

    private TextView addAction(LinearLayout row, int textRes) {
        TextView button = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        row.addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setViewListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the person of the call; without a name the number is the title.
     */
    public void bindAfterCall(AfterCallRecord record) {
        number = record.getNumber();
        PersonInfo person = record.getPerson();
        String title = person != null ? person.getTitle() : null;
        nameText.setText(title != null && !title.isEmpty() ? title : number);
        numberText.setText(number);
    }

    /**
     * Shows the poll's question with its two answers; an answer is saved as a note with the choice id.
     * A null poll hides the poll.
     */
    public void bindPoll(PollAdapter.PollItem poll) {
        pollContainer.removeAllViews();
        if (poll == null || poll.getOptions() == null || poll.getOptions().size() < 2) {
            pollLabel.setVisibility(GONE);
            return;
        }
        pollLabel.setVisibility(VISIBLE);
        pollLabel.setText(poll.getLabel());
        PollManager.layoutTwoButtons(pollContainer, new PollView.ActionListener() {
            @Override
            public void onPositive(long choiceId) {
                if (listener != null) listener.onSaveNote(poll.getKey(), choiceId);
            }

            @Override
            public void onNegative(long choiceId) {
                if (listener != null) listener.onSaveNote(poll.getKey(), choiceId);
            }
        }, poll);
    }

    /**
     * A comment was sent: the comment action is replaced by a confirmation.
     */
    public void onCommentSent() {
        commentButton.setText(R.string.aftercall_comment_sent);
        commentButton.setEnabled(false);
    }
}
