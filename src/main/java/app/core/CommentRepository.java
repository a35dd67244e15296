package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvevex.android.App;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.CallerBadgeView;
import com.torvevex.android.ui.views.TagView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapters.CommentsAdapter;
import app.person.query.AgreementData;
import app.person.query.AgreementData.AgreementItem;
import state.EmptyStateView;

/**
 * Builds the tag badges of a number (its server tags plus the flags the app adds) and lays them
 * out in two rows; also turns comments into comment cards.
 */
public class CommentRepository {

    /** Type ids of the tags the app adds. -1 and -10 are the ids the profile's tag listener acts on. */
    static final long TYPE_ADD_COMMENT = -1;
    static final long TYPE_UNWANTED = -12;
    static final long TYPE_RANK = -5;
    static final long TYPE_RATING = -8;
    static final long TYPE_HIDDEN = -9;
    static final long TYPE_MANY_CALLS = -10;
    static final long TYPE_CONTACTS = -11;
    static final long TYPE_QUEST = -13;
    static final long TYPE_VERIFIED = 10;

    /** Order of the added tags in a row; server tags come after them. */
    private static final long[] ORDER = {TYPE_RATING, TYPE_VERIFIED, TYPE_HIDDEN, TYPE_RANK, TYPE_UNWANTED,
            TYPE_MANY_CALLS, TYPE_CONTACTS, TYPE_QUEST};

    private static volatile CommentRepository instance;

    public static CommentRepository getInstance() {
        if (instance == null) {
            synchronized (CommentRepository.class) {
                if (instance == null) {
                    instance = new CommentRepository();
                }
            }
        }
        return instance;
    }

    private static String text(int resId) {
        return App.getInstance().getString(resId);
    }

    public AgreementItem createVerifiedTag(String number) {
        return new AgreementItem("verified", TYPE_VERIFIED, text(R.string.tag_verified), 0, 0f,
                R.drawable.ic_check_circle, 0);
    }

    public AgreementItem createHiddenTag(String number) {
        return new AgreementItem("hidden", TYPE_HIDDEN, text(R.string.title_hidden), 0, 0f, R.drawable.ic_spy_me, 0);
    }

    /**
     * The number's place in the top, shown as "TOP 3".
     */
    public AgreementItem createRankTag(String number, int rank) {
        return new AgreementItem("rank", TYPE_RANK, text(R.string.tag_top), rank, 0f, R.drawable.ic_star_checked, 0);
    }

    public AgreementItem createHighRankTag(String number) {
        return new AgreementItem("rank", TYPE_RANK, text(R.string.tag_top), 0, 0f, R.drawable.ic_star_checked, 0);
    }

    /**
     * withIcon adds the block icon to the label.
     */
    public AgreementItem createUnwantedTag(String number, boolean withIcon) {
        return new AgreementItem("unwanted", TYPE_UNWANTED, text(R.string.tag_unwanted), 0, 0f,
                withIcon ? R.drawable.ic_block_fill : 0, 0);
    }

    public AgreementItem createManyCallsTag(String number) {
        return new AgreementItem("many_calls", TYPE_MANY_CALLS, text(R.string.tag_many_calls), 0, 0f,
                R.drawable.ic_call, 0);
    }

    /**
     * count is how many users have the number in their contacts.
     */
    public AgreementItem createContactsTag(String number, int count) {
        return new AgreementItem("contacts", TYPE_CONTACTS, text(R.string.tag_in_contacts), count, 0f,
                R.drawable.ic_load_contact_48dp, 0);
    }

    public AgreementItem createQuestTag(String number, int questIndex) {
        return new AgreementItem("quest", TYPE_QUEST, text(R.string.tag_quest), questIndex, 0f, 0, 0);
    }

    /**
     * The rating badge: the rating index is its score.
     */
    public AgreementItem createRatingTag(String number, float ratingIndex) {
        return new AgreementItem("rating", TYPE_RATING, "", 0, ratingIndex, 0, 0);
    }

    public static AgreementItem createAddCommentItem() {
        return new AgreementItem("add_comment", TYPE_ADD_COMMENT, text(R.string.tag_add_comment), 0, 0f,
                R.drawable.ic_plus, 0);
    }

    /**
     * The tags of the server's top tags of a number.
     */
    public static ArrayList<AgreementItem> toTags(String number, PersonV11Model.TagsTop tagsTop) {
        return AgreementData.fromTagsTop(tagsTop);
    }

    /**
     * Tags for the call screen: the number's tags (left out while the rating is locked behind the
     * paywall), then the verified, hidden and spam flags, sorted.
     */
    public ArrayList<AgreementItem> prepareTags(ArrayList<AgreementItem> items, boolean ratingLocked, boolean hidden,
                                                boolean spam, String category, String number, boolean verified) {
        ArrayList<AgreementItem> tags = ratingLocked ? new ArrayList<>() : new ArrayList<>(items);
        if (verified) tags.add(createVerifiedTag(number));
        if (hidden) tags.add(createHiddenTag(number));
        if (spam) tags.add(createUnwantedTag(number, true));
        return sortTags(tags);
    }

    /**
     * Added tags first in the ORDER above, then the server tags by count, highest first. The sort
     * is stable and returns a new list.
     */
    public static ArrayList<AgreementItem> sortTags(ArrayList<AgreementItem> items) {
        ArrayList<AgreementItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, (a, b) -> {
            int byType = Integer.compare(orderOf(a), orderOf(b));
            if (byType != 0) return byType;
            return Integer.compare(b.getCount(), a.getCount());
        });
        return sorted;
    }

    private static int orderOf(AgreementItem item) {
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i] == item.getTypeId()) return i;
        }
        return ORDER.length;
    }

    /**
     * Sum of the counts of the number's "danger" tags.
     */
    public static int countDanger(List<AgreementItem> tags) {
        return countByKey(tags, "danger");
    }

    /**
     * Sum of the counts of the number's "spam" tags.
     */
    public static int countSpam(List<AgreementItem> tags) {
        return countByKey(tags, "spam");
    }

    private static int countByKey(List<AgreementItem> tags, String key) {
        int count = 0;
        if (tags == null) return 0;
        for (AgreementItem tag : tags) {
            if (key.equalsIgnoreCase(tag.getKey())) count += tag.getCount();
        }
        return count;
    }

    public ArrayList<CommentsAdapter.CommentItem> getCommentItems(List<CommentModel> comments) {
        ArrayList<CommentsAdapter.CommentItem> items = new ArrayList<>();
        if (comments == null) return items;
        for (CommentModel comment : comments) {
            if (comment.getText() == null || comment.getText().isEmpty()) continue;
            String author = ((comment.getFirstName() == null ? "" : comment.getFirstName()) + " "
                    + (comment.getLastName() == null ? "" : comment.getLastName())).trim();
            items.add(new CommentsAdapter.CommentItem(comment.getText(), author, comment.getAvatar(), false,
                    comment.getCreatedAtTimestamp()));
        }
        return items;
    }

    /**
     * Shown when a number has no tags; a tap asks for a comment (type id -1).
     */
    public static EmptyStateView createEmptyStateView(Context context, TagView.TagClickListener listener) {
        EmptyStateView view = new EmptyStateView(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onTagClick(TYPE_ADD_COMMENT, "");
        });
        return view;
    }

    public static TagView createTagView(Context context, AgreementItem item, TagView.TagClickListener listener,
                                        int marginEnd) {
        TagView tagView = new TagView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(marginEnd);
        tagView.setLayoutParams(params);
        ArrayList<AgreementItem> single = new ArrayList<>();
        single.add(item);
        tagView.showTags(null, single, 0, 0, 0, false, listener, false, false, false, false, false);
        return tagView;
    }

    private static CallerBadgeView createBadge(Context context, AgreementItem item, int marginEnd, int theme,
                                               boolean tight) {
        CallerBadgeView badge = new CallerBadgeView(context);
        badge.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        badge.bind(item, marginEnd, theme, tight);
        return badge;
    }

    /**
     * Small badges: the first half of the tags in row1, the rest in row2.
     */
    public static void fillMiniTagRows(LinearLayout row1, LinearLayout row2, ArrayList<AgreementItem> items,
                                       int marginEnd, int theme) {
        int firstRow = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            CallerBadgeView badge = createBadge(row1.getContext(), items.get(i), marginEnd, theme, true);
            (i < firstRow ? row1 : row2).addView(badge);
        }
    }

    /**
     * Badges that report taps to listener; row1 takes tags while they fit in width, the rest go
     * to row2.
     */
    public static void fillTagRows(LinearLayout row1, LinearLayout row2, ArrayList<AgreementItem> tags,
                                   TagView.TagClickListener listener, int width, int marginEnd) {
        List<CallerBadgeView> badges = new ArrayList<>();
        for (AgreementItem item : tags) {
            CallerBadgeView badge = createBadge(row1.getContext(), item, marginEnd, 0, false);
            badge.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(item.getTypeId(), item.getName());
            });
            badges.add(badge);
        }
        splitRows(row1, row2, badges, width, marginEnd);
    }

    /**
     * Call-screen badges in the dialer theme; row1 takes tags while they fit in width.
     */
    public static void layoutTags(ViewGroup row1, ViewGroup row2, ArrayList<AgreementItem> tags, int spacing,
                                  int width, int theme) {
        List<CallerBadgeView> badges = new ArrayList<>();
        for (AgreementItem item : tags) {
            badges.add(createBadge(row1.getContext(), item, spacing, theme, false));
        }
        splitRows(row1, row2, badges, width, spacing);
    }

    /**
     * Width already used in row1 (views it holds, such as the add-comment tag) counts too.
     */
    private static void splitRows(ViewGroup row1, ViewGroup row2, List<CallerBadgeView> badges, int width,
                                  int marginEnd) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int used = 0;
        for (int i = 0; i < row1.getChildCount(); i++) {
            View child = row1.getChildAt(i);
            child.measure(unspecified, unspecified);
            used += child.getMeasuredWidth() + marginEnd;
        }
        boolean firstRow = true;
        for (CallerBadgeView badge : badges) {
            if (firstRow) {
                badge.measure(unspecified, unspecified);
                int badgeWidth = badge.getMeasuredWidth() + marginEnd;
                if (used + badgeWidth > width && row1.getChildCount() > 0) {
                    firstRow = false;
                } else {
                    used += badgeWidth;
                }
            }
            (firstRow ? row1 : row2).addView(badge);
        }
    }
}
