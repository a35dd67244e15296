package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.CommentRepository;
import app.person.query.AgreementData;

/**
 * Row of tag badges of a number, one CallerBadgeView per tag; a tap on a badge reports its type
 * id and name.
 */
public class TagView extends LinearLayout {

    public interface TagClickListener {
        void onTagClick(long userId, String tag);
    }

    private final List<AgreementData.AgreementItem> items = new ArrayList<>();
    private TagClickListener listener;
    private int screen;

    public TagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public boolean isSameItems(List<AgreementData.AgreementItem> tags) {
        return tags != null && items.equals(tags);
    }

    public boolean hasSameItems(List<AgreementData.AgreementItem> tags) {
        return isSameItems(tags);
    }

    public void setRawItems(List<AgreementData.AgreementItem> tags) {
        items.clear();
        if (tags != null) items.addAll(tags);
    }

    /**
     * Screen the badges are drawn for; passed to each badge as its theme.
     */
    public void setScreen(int screen) {
        this.screen = screen;
    }

    /**
     * Shows the tags as badges. The counters and flags are those of the number the tags belong to.
     */
    public void showTags(String number, List<AgreementData.AgreementItem> tags, int rank, int commentsCount,
                         int contactsCount, boolean unwanted, TagClickListener listener, boolean animate,
                         boolean hidden, boolean pro, boolean manyCalls, boolean recentlyChecked) {
        this.listener = listener;
        ArrayList<AgreementData.AgreementItem> all = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
        CommentRepository flags = CommentRepository.getInstance();
        if (unwanted) all.add(flags.createUnwantedTag(number, true));
        if (manyCalls) all.add(flags.createManyCallsTag(number));
        if (hidden) all.add(flags.createHiddenTag(number));
        if (pro) all.add(flags.createVerifiedTag(number));
        setRawItems(CommentRepository.sortTags(all));
        refresh();
    }

    public void bind(String number, List<AgreementData.AgreementItem> tags, int tagGroups, int userTags,
                     int suggestedTags, boolean profileType, TagClickListener listener, boolean allowDeletion,
                     boolean spamState, boolean companyState, boolean blockState, boolean visibilityState) {
        showTags(number, tags, tagGroups, userTags, suggestedTags, profileType, listener, allowDeletion,
                spamState, companyState, blockState, visibilityState);
    }

    /**
     * Rebuilds the badges from the current items.
     */
    public void refresh() {
        removeAllViews();
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (AgreementData.AgreementItem item : items) {
            CallerBadgeView badge = new CallerBadgeView(getContext());
            // Added first: bind sets the margin on the layout params the row gives the badge.
            addView(badge);
            badge.bind(item, margin, screen, false);
            badge.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(item.getTypeId(), item.getName());
            });
        }
    }
}
