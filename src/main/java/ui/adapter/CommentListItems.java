package ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.binding.BlankViewBinding;
import app.binding.CommentsViewBinding;
import app.binding.LinkTextViewBinding;
import app.binding.ListItemCommentsMoreBinding;
import app.binding.ListItemPersonInfoBinding;
import app.binding.ListItemProfileNeuroowlBinding;
import app.binding.LiteProfileViewBinding;
import app.binding.NameViewBinding;
import app.binding.ProfileCompanyTypeItemBinding;
import app.binding.TagListViewBinding;
import app.dialogs.CallItem;
import app.items.CommentCountItem;
import app.items.CommentsItem;
import app.items.LinkTextItem;
import app.items.ProfileInfoItem;
import app.model.ProgressState;
import app.person.query.CommentText;
import com.torvevex.android.ui.views.TagView;
import items.BlockItem;
import items.ContactInfo;
import items.EmptyItem2;
import items.FooterItem;
import items.GroupItem;
import items.HeaderItem;
import items.NameItem;
import items.PremiumItem;
import items.ProgressItem;
import items.SeparatorItem;
import ui.model.DescriptionItem;
import ui.viewholder.BlankViewHolder;
import ui.viewholder.CommentsMoreHolder;
import ui.viewholder.CommentsViewHolder;
import ui.viewholder.DescriptionViewHolder;
import ui.viewholder.LinkTextViewHolder;
import ui.viewholder.LiteProfileViewHolder;
import ui.viewholder.NameViewHolder;
import ui.viewholder.NeurowlReportHolder;
import ui.viewholder.PersonInfoHolder;
import ui.viewholder.TagListViewHolder;

/**
 * Adapter of the profile list: header cards, names, NeuroOwl report, comments and their replies.
 * Each row kind has its own holder; rows without a card of their own take an empty row.
 */
public class CommentListItems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One row of the profile list. */
    public interface ListItem {
        ListItem copy();
    }

    /** A row that stands for one comment, known by its id. */
    public abstract static class CommentListItemBase implements ListItem {
        protected long id;

        public long getId() {
            return id;
        }

        /**
         * The list shows copies of the rows (ProfileCommentsManager.inflateItems); a row of the
         * same kind and comment id stands for the same comment when the manager looks it up.
         */
        @Override
        public boolean equals(Object other) {
            return other != null && other.getClass() == getClass() && ((CommentListItemBase) other).id == id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemActions {
        void onItemClick(int position, CommentListItemBase commentListItem);

        void onItemSelected(long userId);

        void onSaveRequest(ContactInfo info, int position);

        void loadMore(BlockItem blockItem, int position);

        void collapse(BlockItem blockItem, int position);

        void onLoadBlocked(FooterItem footerItem, int position);

        void onLoadPerson(long blockedId);

        void onSaveComment(GroupItem groupItem, int position);

        void onUpdateTag(ContactInfo contactInfo, int position);

        void onDeleteRequest(ContactInfo contactInfo, int position);

        void onDislikeComment(ContactInfo contactInfo, int position);

        void onSaveTagComment(ContactInfo contactInfo, int position);
    }

    public interface ButtonListener {
        void onPhoneClick(String phoneNumber);

        void onDialClick(String phoneNumber);

        void onViberClick(String phoneNumber);

        void onMessageClick(String phoneNumber);

        void onActionButtonClick();

        void onPendingUrl(String phoneNumber);

        void onReset();

        void onCatalogAvailable();

        void onMailOrSms(String phoneNumber);

        void onIgnored(String phoneNumber);
    }

    public interface DetailsActions {
        void onPrimaryAction();

        void openSubscription();

        void onRateClick();

        void openComments(String text);

        void generateReport(int count);

        void showInfo(int position, int whoCount, int seconds, ProgressState.ProgressStateKind stateKind);

        void onItemList(SeparatorItem separatorItem, int position);

        void onFetchCatalog(CommentText.CommentTextStyle style, int index);

        void showPreviousPage(int position);

        void showError(CallItem.CallEntry entry, int position);

        void copyReport(String data);

        void onSecondaryAction();

        void showNextPage(int position);

        void rateReport(int position, boolean subscribed);

        void showErrorMessage(String text);

        void removeReport(int index);
    }

    public interface ConfirmActions {
        void onBound();

        void editNote(CommentText.CommentTextStyle style);
    }

    public interface EditActions {
        void onLiteProfileBound();

        void onCallClick(String phoneNumber);

        void onMessageClick(String phone, String name);

        void onSaveContactClick(String phone, String name);

        void onBlockClick(boolean isChecked, String number, int interactions, EmptyItem2 emptyItem);

        void onBuyClick();
    }

    public interface ContactActions {
        void onSuggestedNameAction();

        void onNext();

        void onHiddenNameClick();

        void onLocalNameAction();

        void onCommentName(NameItem item, int position);

        void onEmpty();

        void onCallsItemAgain();

        void onBlockedTabAgain();

        void onGoBack();

        void onDislikeName(NameItem nameItem, int position);

        void onLikeName(NameItem nameItem, int position);
    }

    private static final int TYPE_OTHER = 0;
    private static final int TYPE_NAME = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_MORE = 3;
    private static final int TYPE_COMMENTS = 4;
    private static final int TYPE_DESCRIPTION = 5;
    private static final int TYPE_LINK_TEXT = 6;
    private static final int TYPE_LITE_PROFILE = 7;
    private static final int TYPE_REPORT = 8;
    private static final int TYPE_PERSON_INFO = 9;
    private static final int TYPE_TAGS = 10;
    private static final int TYPE_HEADER = 11;
    private static final int TYPE_NAMES_HEADER = 12;
    private static final int TYPE_WRITE = 13;
    private static final int TYPE_FOOTER = 14;
    private static final int TYPE_COUNT = 15;

    private final Context context;
    private final List<ListItem> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private DetailsActions detailsActions;
    private ItemActions itemActions;
    private ContactActions contactActions;
    private ButtonListener buttonListener;
    private EditActions editActions;
    private TagView.TagClickListener tagListener;
    private ConfirmActions confirmActions;
    private List<String> loaderTips = new ArrayList<>();
    private List<String> loaderFallbackTexts = new ArrayList<>();
    private boolean profileVisible = true;
    private boolean myProfile;
    private boolean filtered = true;

    public CommentListItems(Context context) {
        this.context = context;
    }

    public void setListeners(ItemClickListener itemClickListener, DetailsActions detailsActions, ItemActions itemActions,
                             ContactActions contactActions, ButtonListener buttonListener, EditActions editActions,
                             TagView.TagClickListener tagListener, ConfirmActions confirmActions) {
        this.itemClickListener = itemClickListener;
        this.detailsActions = detailsActions;
        this.itemActions = itemActions;
        this.contactActions = contactActions;
        this.buttonListener = buttonListener;
        this.editActions = editActions;
        this.tagListener = tagListener;
        this.confirmActions = confirmActions;
    }

    /**
     * Tips and fallback texts the NeuroOwl report card cycles through while a report is generated.
     */
    public void setLoaderTexts(List<String> tips, List<String> fallbackTexts) {
        this.loaderTips = tips;
        this.loaderFallbackTexts = fallbackTexts;
    }

    public void setItems(List<ListItem> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * A profile that is not visible shows its names as hidden.
     */
    public void setProfileFlags(boolean visible, boolean myProfile) {
        this.profileVisible = visible;
        this.myProfile = myProfile;
        notifyDataSetChanged();
    }

    /**
     * Unfiltered (limited) name lists mask the names behind a reveal button.
     */
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        if (item instanceof NameItem) return TYPE_NAME;
        if (item instanceof ContactInfo) return TYPE_COMMENT;
        if (item instanceof BlockItem) return TYPE_MORE;
        if (item instanceof CommentsItem) return TYPE_COMMENTS;
        if (item instanceof DescriptionItem) return TYPE_DESCRIPTION;
        if (item instanceof LinkTextItem) return TYPE_LINK_TEXT;
        if (item instanceof EmptyItem2) return TYPE_LITE_PROFILE;
        if (item instanceof ProgressItem) return TYPE_REPORT;
        if (item instanceof PremiumItem) return TYPE_PERSON_INFO;
        if (item instanceof ProfileInfoItem) return TYPE_TAGS;
        if (item instanceof GroupItem) return TYPE_WRITE;
        if (item instanceof FooterItem) return TYPE_FOOTER;
        if (item instanceof CommentCountItem) return TYPE_COUNT;
        if (item instanceof HeaderItem) return ((HeaderItem) item).getTitleRes() != 0 ? TYPE_NAMES_HEADER : TYPE_HEADER;
        return TYPE_OTHER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_NAME:
                return new NameViewHolder(NameViewBinding.inflate(inflater, parent, false));
            case TYPE_COMMENT:
                return new CommentHolder(parent.getContext());
            case TYPE_MORE:
                return new CommentsMoreHolder(ListItemCommentsMoreBinding.inflate(inflater, parent, false));
            case TYPE_COMMENTS:
                return new CommentsViewHolder(CommentsViewBinding.inflate(inflater, parent, false));
            case TYPE_DESCRIPTION:
                return new DescriptionViewHolder(ProfileCompanyTypeItemBinding.inflate(inflater, parent, false));
            case TYPE_LINK_TEXT:
                return new LinkTextViewHolder(LinkTextViewBinding.inflate(inflater, parent, false));
            case TYPE_LITE_PROFILE:
                return new LiteProfileViewHolder(LiteProfileViewBinding.inflate(inflater, parent, false));
            case TYPE_REPORT:
                return new NeurowlReportHolder(ListItemProfileNeuroowlBinding.inflate(inflater, parent, false),
                        loaderTips, loaderFallbackTexts);
            case TYPE_PERSON_INFO:
                return new PersonInfoHolder(ListItemPersonInfoBinding.inflate(inflater, parent, false));
            case TYPE_TAGS:
                return new TagListViewHolder(TagListViewBinding.inflate(inflater, parent, false));
            case TYPE_HEADER:
                return new HeaderHolder(parent.getContext());
            case TYPE_NAMES_HEADER:
                return new NamesHeaderHolder(parent.getContext());
            case TYPE_WRITE:
            case TYPE_FOOTER:
            case TYPE_COUNT:
                return new TextRowHolder(parent.getContext());
            default:
                return new BlankViewHolder(BlankViewBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (holder instanceof NameViewHolder) {
            ((NameViewHolder) holder).bind((NameItem) item, contactActions, !profileVisible, !filtered);
        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bind((ContactInfo) item);
        } else if (holder instanceof CommentsMoreHolder) {
            ((CommentsMoreHolder) holder).bind((BlockItem) item, itemActions);
        } else if (holder instanceof CommentsViewHolder) {
            ((CommentsViewHolder) holder).bind((CommentsItem) item, detailsActions);
        } else if (holder instanceof DescriptionViewHolder) {
            ((DescriptionViewHolder) holder).bind((DescriptionItem) item);
        } else if (holder instanceof LinkTextViewHolder) {
            ((LinkTextViewHolder) holder).bind((LinkTextItem) item, detailsActions);
        } else if (holder instanceof LiteProfileViewHolder) {
            ((LiteProfileViewHolder) holder).bind((EmptyItem2) item, editActions);
        } else if (holder instanceof NeurowlReportHolder) {
            ((NeurowlReportHolder) holder).bind((ProgressItem) item, detailsActions);
        } else if (holder instanceof PersonInfoHolder) {
            ((PersonInfoHolder) holder).bind((PremiumItem) item, tagListener, confirmActions);
        } else if (holder instanceof TagListViewHolder) {
            ((TagListViewHolder) holder).bind((ProfileInfoItem) item, tagListener);
        } else if (holder instanceof HeaderHolder && itemClickListener != null) {
            // The header row is the container the profile card (PersonProfileFragment) is shown in.
            itemClickListener.onItemClick(holder.itemView.getId());
        } else if (holder instanceof NamesHeaderHolder) {
            ((NamesHeaderHolder) holder).bind((HeaderItem) item);
        } else if (holder instanceof TextRowHolder) {
            ((TextRowHolder) holder).bind(item);
        }
    }

    /**
     * Header row of every tab: an empty container with its own id, filled by the profile card.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(Context context) {
            super(new FrameLayout(context));
            itemView.setId(View.generateViewId());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Head of the names tab: its title and the number of names; outside privacy mode a tap offers
     * to suggest a name.
     */
    class NamesHeaderHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView countText;

        NamesHeaderHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            titleText = new TextView(context);
            titleText.setTypeface(null, Typeface.BOLD);
            countText = new TextView(context);
            countText.setPadding(padding / 2, 0, 0, 0);
            root.addView(titleText);
            root.addView(countText);
        }

        void bind(HeaderItem item) {
            titleText.setText(item.getTitleRes());
            countText.setText(String.valueOf(item.getCount()));
            itemView.setOnClickListener(item.isPrivacyMode() ? null : v -> {
                if (contactActions != null) contactActions.onSuggestedNameAction();
            });
        }
    }

    /**
     * One line of text: the comments count, the row to write a comment (when one may be added) and
     * the footer that loads the next page of comments.
     */
    class TextRowHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final ColorStateList textColors;

        TextRowHolder(Context context) {
            super(new TextView(context));
            text = (TextView) itemView;
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding / 2, padding, padding / 2);
            textColors = text.getTextColors();
        }

        void bind(ListItem item) {
            text.setOnClickListener(null);
            text.setTextColor(textColors);
            text.setTypeface(null, Typeface.NORMAL);
            if (item instanceof CommentCountItem) {
                text.setTypeface(null, Typeface.BOLD);
                text.setText(context.getString(R.string.comments, String.valueOf(((CommentCountItem) item).getCount())));
            } else if (item instanceof GroupItem) {
                text.setText(R.string.tag_add_comment);
                text.setTextColor(ContextCompat.getColor(context, R.color.widget_option_selected));
                text.setOnClickListener(v -> {
                    if (itemActions != null) itemActions.onSaveComment((GroupItem) item, getBindingAdapterPosition());
                });
            } else if (item instanceof FooterItem) {
                text.setText(R.string.show_more);
                text.setTextColor(ContextCompat.getColor(context, R.color.widget_option_selected));
                if (!((FooterItem) item).isLoading()) {
                    text.setOnClickListener(v -> {
                        if (itemActions != null) itemActions.onLoadBlocked((FooterItem) item, getBindingAdapterPosition());
                    });
                }
            }
        }
    }

    /**
     * Comment or reply row: author above the text, then its actions. The author opens their
     * profile; a tap on the row opens the comment's menu (hide, report). Own comments can be
     * edited and removed, others' replied to and voted on.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView bodyText;
        private final TextView replyButton;
        private final TextView likeButton;
        private final TextView dislikeButton;
        private final TextView editButton;
        private final TextView removeButton;

        CommentHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            nameText = new TextView(context);
            nameText.setTypeface(null, Typeface.BOLD);
            bodyText = new TextView(context);
            root.addView(nameText);
            root.addView(bodyText);
            LinearLayout actions = new LinearLayout(context);
            root.addView(actions);
            replyButton = addAction(actions, padding);
            likeButton = addAction(actions, padding);
            dislikeButton = addAction(actions, padding);
            editButton = addAction(actions, padding);
            removeButton = addAction(actions, padding);
        }

        private TextView addAction(LinearLayout actions, int padding) {
            TextView action = new TextView(actions.getContext());
            action.setPadding(0, padding / 4, padding, padding / 4);
            action.setTextColor(ContextCompat.getColor(actions.getContext(), R.color.widget_option_selected));
            actions.addView(action);
            return action;
        }

        void bind(ContactInfo item) {
            nameText.setText(item.getName());
            bodyText.setText(item.getText());
            // 103 is the pinned note: it has no author to open and no actions.
            boolean pinned = item.getType() == 103;
            boolean own = item.getProfileId() == App.getPrefs().getOwnProfileId();
            replyButton.setText(R.string.reply_answer_label);
            likeButton.setText(context.getString(R.string.comment_like, String.valueOf(item.getLikes())));
            dislikeButton.setText(context.getString(R.string.comment_dislike, String.valueOf(item.getDislikes())));
            editButton.setText(R.string.comment_edit);
            removeButton.setText(R.string.remove);
            replyButton.setVisibility(pinned || own ? View.GONE : View.VISIBLE);
            likeButton.setVisibility(pinned || own ? View.GONE : View.VISIBLE);
            dislikeButton.setVisibility(pinned || own ? View.GONE : View.VISIBLE);
            editButton.setVisibility(!pinned && own ? View.VISIBLE : View.GONE);
            removeButton.setVisibility(!pinned && own ? View.VISIBLE : View.GONE);
            likeButton.setTypeface(null, item.isLiked() ? Typeface.BOLD : Typeface.NORMAL);
            dislikeButton.setTypeface(null, item.isDisliked() ? Typeface.BOLD : Typeface.NORMAL);

            nameText.setOnClickListener(pinned || item.getProfileId() <= 0 ? null : v -> {
                if (itemActions != null) itemActions.onLoadPerson(item.getProfileId());
            });
            itemView.setOnClickListener(pinned ? null : v -> {
                if (itemActions != null) itemActions.onItemClick(getBindingAdapterPosition(), item);
            });
            // What each callback does: onDeleteRequest votes a like, onSaveRequest a dislike,
            // onDislikeComment opens the reply, onSaveTagComment the edit, onUpdateTag the removal.
            likeButton.setOnClickListener(v -> {
                if (itemActions != null) itemActions.onDeleteRequest(item, getBindingAdapterPosition());
            });
            dislikeButton.setOnClickListener(v -> {
                if (itemActions != null) itemActions.onSaveRequest(item, getBindingAdapterPosition());
            });
            replyButton.setOnClickListener(v -> {
                if (itemActions != null) itemActions.onDislikeComment(item, getBindingAdapterPosition());
            });
            editButton.setOnClickListener(v -> {
                if (itemActions != null) itemActions.onSaveTagComment(item, getBindingAdapterPosition());
            });
            removeButton.setOnClickListener(v -> {
                if (itemActions != null) itemActions.onUpdateTag(item, getBindingAdapterPosition());
            });
        }
    }
}
