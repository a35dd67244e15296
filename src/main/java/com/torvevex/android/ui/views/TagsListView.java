/*
 * A custom RelativeLayout that shows tag chips for a number in two horizontally scrolling rows, or
 * an empty-state view when there are none. updateTags clears all containers, copies the given
 * items, appends synthetic tags chosen by its flags and counters, sorts them with
 * CommentRepository.sortTags and passes them to CommentRepository.fillTagRows to spread across
 * row1 and row2. setScreen changes what a later updateTags adds. setRawItems stores a snapshot
 * that hasSameRawItems compares a new list against.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.binding.TagsListBinding;

import app.person.query.AgreementData;
import app.person.query.AgreementData.AgreementItem;

import state.EmptyStateView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

import analytics.DisplayUtils;

import app.core.CommentRepository;

public class TagsListView extends RelativeLayout {

    public TagsListBinding binding;
    /**
     * Snapshot written only by setRawItems and read only by hasSameRawItems; null until
     * setRawItems is first called.
     */
    private ArrayList<AgreementItem> rawItems;
    /**
     * Working list rebuilt from scratch on each non-empty updateTags call.
     */
    private ArrayList<AgreementItem> tags;
    /**
     * When set to 1, updateTags adds no contacts or quest tags; defaults to 0.
     */
    private int screen = 0;

    public TagsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding(context);
    }

    private void inflateBinding(Context context) {
        binding = TagsListBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Returns false while no snapshot exists, even when newItems is also null. Objects.equals on
     * two lists compares size and then each element in order with AgreementItem.equals.
     */
    public boolean hasSameRawItems(ArrayList<AgreementItem> newItems) {
        if (rawItems != null && Objects.equals(rawItems, newItems)) {
            return true;
        }
        return false;
    }

    public void updateTags(final String number,
                           final ArrayList<AgreementItem> items,
                           int rankIndex,
                           int contactsId,
                           int questIndex,
                           boolean showRanks,
                           TagView.TagClickListener listener,
                           boolean showEmptyMessage,
                           boolean showHiddenStatus,
                           boolean showHighRank,
                           boolean showMultipleCalls,
                           boolean manualFeedbackRequested) {
        // Clearing all three containers first keeps repeated calls from stacking old chips or
        // empty-state views.
        binding.row1.removeAllViews();
        binding.row2.removeAllViews();
        binding.emptyContainer.removeAllViews();

        if (items == null || items.size() == 0) {
            // With no items, these early returns leave the rows empty but keep the scroll view and
            // empty container at whatever visibility they had before.
            if (!showEmptyMessage) return;
            if (manualFeedbackRequested) return;
            binding.tagsScrollView.setVisibility(GONE);
            binding.emptyContainer.setVisibility(VISIBLE);
            EmptyStateView stateView = CommentRepository.createEmptyStateView(binding.row1.getContext(), listener);
            binding.emptyContainer.addView(stateView);
        } else {
            binding.tagsScrollView.setVisibility(VISIBLE);
            binding.emptyContainer.setVisibility(GONE);
            // Working on a copy keeps the synthetic tags below out of the caller's list.
            tags = new ArrayList<>(items);

            if (showHighRank)
                tags.add(CommentRepository.getInstance().createHighRankTag(number));

            if (showHiddenStatus)
                tags.add(CommentRepository.getInstance().createHiddenTag(number));

            // rankIndex, contactsId and questIndex each add their tag only when above 0.
            if (rankIndex > 0)
                tags.add(CommentRepository.getInstance().createRankTag(number, rankIndex));

            if (showRanks)
                tags.add(CommentRepository.getInstance().createUnwantedTag(number, false));

            if (showMultipleCalls)
                tags.add(CommentRepository.getInstance().createManyCallsTag(number));

            // For example, after setScreen(1) a contactsId of 5 still adds no contacts tag.
            if (screen != 1) {
                if (contactsId>0)
                    tags.add(CommentRepository.getInstance().createContactsTag(number, contactsId));

                if (questIndex > 0)
                    tags.add(CommentRepository.getInstance().createQuestTag(number, questIndex));
            }
            tags = CommentRepository.sortTags(tags);

            float scale = getContext().getResources().getDisplayMetrics().density;
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Converts 4 dp to pixels, e.g. density 2.0 gives 8 px.
            int tagsMargins = (int) (4 * scale);
            // The add-comment chip goes into row1 before fillTagRows runs, under the same guards
            // that allow the empty-state view.
            if (showEmptyMessage && !manualFeedbackRequested) {
                TagView addCommentTagView = CommentRepository.createTagView(binding.row1.getContext(),
                        CommentRepository.createAddCommentItem(), listener, tagsMargins);
                binding.row1.addView(addCommentTagView);
            }
            CommentRepository.fillTagRows(binding.row1, binding.row2, tags, listener,
                    screenWidth, tagsMargins);

            // In right-to-left layouts the scroll to the right edge waits for the next layout
            // pass, when the content has a size; the listener removes itself so it fires only
            // once.
            if (DisplayUtils.isRtl(getContext())) {
                binding.tagsScrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        binding.tagsScrollView.removeOnLayoutChangeListener(this);
                        binding.tagsScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }
        }
    }

    public void scrollToStart() {
        binding.tagsScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Builds a new list from each item's copy() result; a null argument throws
     * NullPointerException from stream().
     */
    public void setRawItems(ArrayList<AgreementItem> rawItems) {
        this.rawItems = (ArrayList<AgreementItem>) rawItems.stream()
                .map(AgreementData.AgreementItem::copy)
                .collect(Collectors.toList());
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }
}
