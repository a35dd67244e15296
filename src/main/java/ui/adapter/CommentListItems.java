package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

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
        }
    }

    /**
     * Comment or reply row: author above the text; a tap selects the comment.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView bodyText;

        CommentHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            nameText = new TextView(context);
            bodyText = new TextView(context);
            root.addView(nameText);
            root.addView(bodyText);
        }

        void bind(ContactInfo item) {
            nameText.setText(item.getName());
            bodyText.setText(item.getText());
            itemView.setOnClickListener(v -> {
                if (itemActions != null) itemActions.onItemClick(getAdapterPosition(), item);
            });
        }
    }
}
