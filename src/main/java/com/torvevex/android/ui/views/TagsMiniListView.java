/*
 * A compact tag strip, inflated from layout_tags_view, that shows the tags of a call entry
 * (CallInfo) or of a person (PersonInfo). Both bind methods clear the two rows and hide the whole
 * view when the base tag list is empty. Otherwise they add synthetic tags from the entry's flags,
 * always add a rating tag, sort the list and pass it to CommentRepository.fillMiniTagRows with a
 * pixel margin from setMargins. margins is read only while binding, so setMargins must come before
 * a bind call to take effect.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevex.android.apk.R;

import app.person.query.AgreementData.AgreementItem;

import call.CallInfo;

import java.util.ArrayList;

import analytics.DisplayUtils;

import app.core.CommentRepository;

import app.attr.SpamFilter;

import app.model.PersonInfo;

public class TagsMiniListView extends RelativeLayout {

    /**
     * Margin in dp, multiplied by screen density on each bind; 0 by default.
     */
    private int margins = 0;

    LinearLayout row1;

    LinearLayout row2;

    HorizontalScrollView tagsScrollView;

    public TagsMiniListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_tags_view, this, true);
        this.row1 = (LinearLayout) root.findViewById(R.id.row1);
        this.row2 = (LinearLayout) root.findViewById(R.id.row2);
        this.tagsScrollView = (HorizontalScrollView) root.findViewById(R.id.tagsScrollView);
        // Gives row2 a 4 dp top margin so it sits apart from row1, e.g. density 3.0 gives 12 px.
        // The cast needs the parent to supply MarginLayoutParams.
        LinearLayout linearLayout = this.row2;
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
        layoutParams.topMargin =
                (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void bindTagItem(CallInfo item, int type) {
        this.row1.removeAllViews();
        this.row2.removeAllViews();
        // An empty tag list hides the view entirely, so verified, rank or rating tags never show
        // on their own.
        if (item.getTags().size() == 0) {
            setVisibility(GONE);
            return;
        }
        String number = item.getNumber();
        // No copy is made here, so the tags added below go into the same list object that getTags
        // returned.
        ArrayList<AgreementItem> items = item.getTags();
        // A number counts as verified either by its own flag or by being in SpamFilter.numbers.
        if (item.isVerified() || SpamFilter.numbers.contains(number)) {
            items.add(CommentRepository.getInstance().createVerifiedTag(number));
        }
        if (item.isHidden()) {
            items.add(CommentRepository.getInstance().createHiddenTag(number));
        }
        if (item.getRank() > 0) {
            items.add(CommentRepository.getInstance().createRankTag(number, item.getRank()));
        }
        if (item.isUnwanted()) {
            items.add(CommentRepository.getInstance().createUnwantedTag(number, true));
        }
        // The rating tag is added unconditionally, so every shown strip has at least one chip
        // beyond the base tags.
        items.add(CommentRepository.getInstance().createRatingTag(number, item.getRatingIndex()));
        items = CommentRepository.sortTags(items);
        CommentRepository.fillMiniTagRows(this.row1, this.row2, items,
                (int) (this.margins * getContext().getResources().getDisplayMetrics().density), type);
        setVisibility(VISIBLE);
        // Right-to-left layouts scroll to the right edge once, after the next layout pass has
        // given the content a size.
        if (DisplayUtils.isRtl(getContext())) {
            this.tagsScrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    tagsScrollView.removeOnLayoutChangeListener(this);
                    tagsScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }

    /**
     * Follows bindTagItem, but also hides on a null tag list, works on a copy of the person's tags
     * and can add a many-calls tag.
     */
    public void bindCallDetails(PersonInfo person, int type) {
        this.row1.removeAllViews();
        this.row2.removeAllViews();
        if (person.getTags() == null || person.getTags().size() == 0) {
            setVisibility(GONE);
            return;
        }
        String number = person.getNumber();
        // Copying keeps the synthetic tags below out of the person's own tag list.
        ArrayList<AgreementItem> items = new ArrayList<>(person.getTags());
        if (person.isVerified() || SpamFilter.numbers.contains(number)) {
            items.add(CommentRepository.getInstance().createVerifiedTag(number));
        }
        if (person.isHidden()) {
            items.add(CommentRepository.getInstance().createHiddenTag(number));
        }
        if (person.getRank() > 0) {
            items.add(CommentRepository.getInstance().createRankTag(number, person.getRank()));
        }
        if (person.isUnwanted()) {
            items.add(CommentRepository.getInstance().createUnwantedTag(number, true));
        }
        if (person.isManyCalls()) {
            items.add(CommentRepository.getInstance().createManyCallsTag(number));
        }
        items.add(CommentRepository.getInstance().createRatingTag(number, person.getRatingIndex()));
        items = CommentRepository.sortTags(items);
        CommentRepository.fillMiniTagRows(this.row1, this.row2, items,
                (int) (this.margins * getContext().getResources().getDisplayMetrics().density), type);
        setVisibility(VISIBLE);
        if (DisplayUtils.isRtl(getContext())) {
            this.tagsScrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    tagsScrollView.removeOnLayoutChangeListener(this);
                    tagsScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }

    public void setMargins(int margins) {
        this.margins = margins;
    }
}
