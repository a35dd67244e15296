package com.torvevex.android.managers.profile;

import android.text.TextUtils;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.apk.R;

import app.api.ApiClient;
import app.attr.VoteAction;
import app.attr.VoteType;
import app.core.AppPrefs;
import com.torvevex.android.App;
import app.core.RemoteConfig;
import app.list.NeuroOwlReportPresenter;
import app.list.RatingItem;
import app.list.RequestStateFactory;
import app.model.PersonInfo;
import app.model.ProgressState;
import app.person.query.CommentText;

import app.items.BasicItem;
import items.BlockItem;
import app.items.CommentCountItem;
import app.items.CommentItem;
import app.items.CommentTextItem;
import app.items.CommentsItem;
import items.ContactInfo;
import app.items.EmptyItem;
import items.EndItem;
import items.FooterItem;
import items.GroupItem;
import app.items.LinkTextItem;
import app.items.PinnedCommentItem;
import app.items.ProfileInfoItem;
import items.ProgressItem;
import app.items.ReplyItem;
import items.SeparatorItem;
import app.items.TimedStatusItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscriber;

import ui.adapter.CommentListItems;
import ui.adapter.CommentListItems.ListItem;

public class ProfileCommentsManager {
    /**
     * Kind of text submission in progress: the startNew* methods set NEW, startEdit/startEditItem
     * set EDIT and startAnswer sets ANSWER. Within this class only getMode reads it.
     */
    protected enum CommentMode {
        NEW, EDIT, ANSWER
    }

    private ApiClient api;
    private AppPrefs session;
    private long profileNumberId;
    private String profileKey;
    /**
     * Models in display order: the user's own comment (if any), then the pinned one (if any), then
     * server pages. recalcLoadedCount, setFirstCommentText and removeCurrentComment rely on this
     * order.
     */
    private ArrayList<CommentModel> comments;
    /**
     * Rows that follow the header rows. Indexes held in currentIndex and pendingIndex point into
     * this list, not into the combined list returned by getItems.
     */
    private List<CommentListItems.ListItem> commentItems;
    /**
     * Comment total reported by the profile, raised by insertPendingComment and lowered by
     * removeCurrentComment. It is compared with comments.size() to decide whether a "load more"
     * footer is needed.
     */
    private int pendingCount = 0;
    private boolean isMine;
    private List<CommentListItems.ListItem> headerItems;
    /**
     * Offset sent with the next page request. It counts only server-page comments, so the own and
     * pinned entries are left out.
     */
    private int loadedCount = 0;
    /**
     * Position of the temporary reply row, so that removePendingItem can drop it if posting fails.
     */
    private int pendingIndex = 0;
    private int currentIndex;
    private ContactInfo currentItem;
    private boolean canAddComment;
    private boolean isNumberBased;
    /**
     * Cleared by addStatusItem for BASIC, WEB and CANCELED sources; inflateItems then leaves out
     * every comment row.
     */
    private boolean showComments = true;
    private CommentMode mode = CommentMode.NEW;
    private boolean hasPendingComment = false;
    private boolean hasPinnedComment = false;

    public ProfileCommentsManager(ApiClient api, AppPrefs session) {
        this.api = api;
        this.session = session;
        comments = new ArrayList<>();
        commentItems = new ArrayList<>();
        headerItems = new ArrayList<>();
    }

    public void setCanAddComment(boolean canAddComment) {
        this.canAddComment = canAddComment;
    }

    public CommentMode getMode() {
        return mode;
    }

    /**
     * The result comes entirely from the presenter's consumeShownFlag call.
     */
    public boolean isAllowedBy(NeuroOwlReportPresenter reportPresenter) {
        return reportPresenter.consumeShownFlag();
    }

    /**
     * Each call builds a new list of copied rows.
     */
    public List<CommentListItems.ListItem> getItems() {
        return inflateItems();
    }

    /**
     * Replaces the first ProgressItem among the header rows with one in PROGRESS state at 100.
     * Returns its header index, or -1 when there is none. Header rows come first in getItems, so
     * the index also holds in that list.
     */
    public int showProgressItem() {
        int position = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            CommentListItems.ListItem item = headerItems.get(i);
            if (item instanceof ProgressItem) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            ProgressItem progressItem = new ProgressItem();
            progressItem.setState(ProgressState.ProgressStateKind.PROGRESS);
            progressItem.setProgress(100);
            headerItems.remove(position);
            headerItems.add(position, progressItem);
        }
        return position;
    }

    /**
     * Same find-and-swap as showProgressItem, rebuilding the info row from the same fields that
     * addInfoItem uses.
     */
    public int replaceInfoItem(PersonInfo personInfo) {
        int position = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            CommentListItems.ListItem item = headerItems.get(i);
            if (item instanceof ProfileInfoItem) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            ProfileInfoItem infoItem = new ProfileInfoItem(personInfo.getTags(), personInfo.getNumber(), personInfo.getRank(), personInfo.getCommentsCount(), personInfo.getContactsCount(), personInfo.isUnwanted(), personInfo.isHidden(), personInfo.isPro(), personInfo.isManyCalls(), personInfo.isRecentlyChecked());
            headerItems.remove(position);
            headerItems.add(position, infoItem);
        }
        return position;
    }

    /**
     * When addTextItem added no CommentTextItem, nothing changes. Unlike the other replace
     * methods, it returns no position.
     */
    public void replaceTextItem(PersonInfo personInfo) {
        CommentTextItem commentTextItem = new CommentTextItem(personInfo.getNote(), personInfo.isVisible());
        int position = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            CommentListItems.ListItem item = headerItems.get(i);
            if (item instanceof CommentTextItem) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            headerItems.remove(position);
            headerItems.add(position, commentTextItem);
        }
    }

    /**
     * Appends to this.comments instead of replacing it, so the caller must clear it first, as
     * refresh does. The own comment counts only when its id is positive, and the pinned one only
     * when its text is non-empty.
     */
    public void setupComments(List<CommentModel> comments, CommentModel pendingItem, PersonV11Model.PinnedComment pinnedItem, String pictureUrl, boolean isChecked) {
        if (pendingItem != null && pendingItem.getId() > 0) {
            this.comments.add(pendingItem);
            hasPendingComment = true;
        } else {
            hasPendingComment = false;
        }

        if (pinnedItem != null && !pinnedItem.getText().isEmpty()) {
            this.comments.add(new CommentModel(pinnedItem.getText(), pinnedItem.getCreatedAtTimestamp(), pinnedItem.getName(), pinnedItem.getAvatar()));
            hasPinnedComment = true;
        } else {
            hasPinnedComment = false;
        }

        if (comments != null) {
            this.comments.addAll(comments);
        }

        commentItems = toItems(this.comments);

        // On other people's profiles, a picture URL adds an EmptyItem. Otherwise, when the user
        // has no comment yet, an add-comment GroupItem is added unless isChecked: state 2 for the
        // key "Privatenumber", 1 when adding is allowed, else -1.
        if (!isMine) {
            if (pictureUrl != null) {
                commentItems.add(0, new EmptyItem());
            } else if (!hasPendingComment) {
                int state = -1;
                if (profileKey.equals("Privatenumber")) {
                    state = 2;
                } else if (canAddComment) {
                    state = 1;
                }
                if (!isChecked) {
                    commentItems.add(0, new GroupItem(state));
                }
            }
        }
        // Inserted last at index 0, so the count row sits above any EmptyItem or GroupItem.
        commentItems.add(0, new CommentCountItem(pendingCount));

        // Example: 40 reported and 16 models (1 own + 15 paged) give a FooterItem. A count of 0
        // gives an EndItem. A positive count equal to the model count adds no marker at all.
        if (pendingCount > 0) {
            if (this.comments.size() != pendingCount) {
                commentItems.add(new FooterItem(false));
            }
        } else {
            commentItems.add(new EndItem());
        }

        // Must run after the models are collected, because it derives the paging offset from them.
        recalcLoadedCount();
    }


    /**
     * The info row always comes first and the status row last. An enabled tab puts note, bio link,
     * report and factory rows in that order; otherwise the report row goes first. Each add* skips
     * its row when there is nothing to show.
     */
    public void addAllItems(PersonInfo personInfo, RequestStateFactory stateFactory, NeuroOwlReportPresenter reportPresenter, ProfileTabs profileTab) {
        addInfoItem(personInfo);

        if (profileTab.isEnabled()) {
            addTextItem(personInfo);
            addNumberItem(personInfo);
            addProfileItem(personInfo, reportPresenter);
            addItemFromFactory(personInfo, stateFactory);
        } else {
            addProfileItem(personInfo, reportPresenter);
            addTextItem(personInfo);
            addNumberItem(personInfo);
            addItemFromFactory(personInfo, stateFactory);
        }

        addStatusItem(personInfo);
    }

    /**
     * Expects currentIndex to hold a CommentItem and its BlockItem at currentIndex + loaded + 2.
     * Example: a comment at 5 with 3 loaded replies fills 5..8, row 9 holds one more row (such as
     * the temporary reply addTemporaryReply puts at currentIndex + loaded + 1), and the block is
     * read at 10.
     */
    public Observable<List<CommentModel>> loadNextThread() {
        CommentItem item = (CommentItem) commentItems.get(currentIndex);
        int pos = currentIndex + (int) item.getLoadedCount() + 2;
        BlockItem blockItem = (BlockItem) commentItems.get(pos);
        return loadThreadPage(blockItem, true);
    }

    /**
     * indexOf returns -1 when the item is not in commentItems, and the following get then throws
     * IndexOutOfBoundsException.
     */
    public void startAnswer(ContactInfo commentItem) {
        mode = CommentMode.ANSWER;
        currentIndex = commentItems.indexOf(commentItem);
        currentItem = (ContactInfo) commentItems.get(currentIndex);
    }

    /**
     * Takes an index straight into commentItems, unlike selectAndCheck, which converts an adapter
     * position.
     */
    public void startEdit(int position) {
        mode = CommentMode.EDIT;
        currentIndex = position;
        currentItem = (ContactInfo) commentItems.get(currentIndex);
    }

    public void startEditItem(ContactInfo commentItem) {
        mode = CommentMode.EDIT;
        currentIndex = commentItems.indexOf(commentItem);
        currentItem = (ContactInfo) commentItems.get(currentIndex);
    }

    public void selectItem(ContactInfo commentItem) {
        currentIndex = commentItems.indexOf(commentItem);
        currentItem = (ContactInfo) commentItems.get(currentIndex);
    }

    /**
     * Converts a combined-list position by subtracting the header count and one more. Example: 3
     * header rows and position 7 give comment index 3.
     */
    public boolean selectAndCheck(int position) {
        int indexInCommentList = position - headerItems.size() - 1;
        currentIndex = indexInCommentList;
        currentItem = (ContactInfo) commentItems.get(currentIndex);
        return currentItem.isSelected();
    }

    /**
     * Only writes the position onto the item; no list changes.
     */
    public void setItemIndex(ContactInfo item, int position) {
        item.setPosition(position);
    }

    /**
     * Drops every reference. Any later call that touches the api, session or lists throws
     * NullPointerException.
     */
    public void release() {
        api = null;
        session = null;
        comments = null;
        commentItems = null;
        headerItems = null;
        currentItem = null;
    }

    /**
     * Sends REMOVE when the item is already disliked, else ADD. The passed item's flag and counter
     * are toggled only on completion, so a failed call leaves them unchanged.
     */
    public Observable<BaseV2Model<Object>> dislikeComment(ContactInfo contactItem) {
        return api.addCommentVoteObservable(contactItem.getId(), contactItem.isDisliked() ? VoteAction.REMOVE : VoteAction.ADD, VoteType.DISLIKE, 0).doOnCompleted(() -> {
            contactItem.toggleDisliked();
            contactItem.toggleDislikes();
        });
    }

    /**
     * Mirrors dislikeComment for likes: REMOVE when already liked, else ADD, with the toggle
     * applied on completion.
     */
    public Observable<BaseV2Model<Object>> likeComment(ContactInfo contactItem) {
        return api.addCommentVoteObservable(contactItem.getId(), contactItem.isLiked() ? VoteAction.REMOVE : VoteAction.ADD, VoteType.LIKE, 0).doOnCompleted(() -> {
            contactItem.toggleLiked();
            contactItem.toggleLikes();
        });
    }

    /**
     * Pages of 15 start at loadedCount. Number-based profiles use the own-comments endpoint when
     * the profile is the user's and the by-key endpoint otherwise; other profiles are read by
     * numeric id. Each page is appended through appendPage.
     */
    public Observable<List<CommentModel>> loadComments() {
        Observable<List<CommentModel>> source = null;
        if (isNumberBased) {
            if (isMine) {
                source = api.getMyComments(15, loadedCount);
            } else {
                source = api.getCommentListObservable(profileKey, 15, loadedCount);
            }
        } else {
            source = api.getCommentsByProfile(profileNumberId, 15, loadedCount);
        }

        return source.doOnNext(c -> appendPage(c));
    }

    /**
     * The block's id names the parent comment, and its offset and size pick the slice. The key is
     * sent only for number-based profiles. The block position is captured when this method is
     * called, so rows inserted before the response arrives shift the real position.
     */
    public Observable<List<CommentModel>> loadThreadPage(BlockItem blockItem, boolean removeAddThread) {
        Observable<List<CommentModel>> source = api.getCommentsWithPages(blockItem.getId(), isNumberBased ? profileKey : null, profileNumberId, blockItem.getOffset(), blockItem.getSize());
        int blockPosition = commentItems.indexOf(blockItem);

        return source.doOnNext(c -> expandThread(blockItem, blockPosition, removeAddThread, c));
    }

    /**
     * Inserts a placeholder reply, built from the user's stored name and avatar, right after the
     * replies already loaded under the parent at currentIndex. Any exception, such as a
     * ClassCastException when that row is not a CommentItem, is printed and swallowed, and
     * pendingIndex then keeps its old value.
     */
    public void addTemporaryReply() {
        try {

            CommentItem parentItem = (CommentItem) commentItems.get(currentIndex);
            // The placeholder is marked last when every reply in the thread is already loaded,
            // e.g. total 5 and loaded 5.
            ReplyItem replyItem = new ReplyItem(true, session.getStringOrDefault(AppPrefs.PrefKey.USER_NAME, ""), session.getProfileMyAvatar(), System.currentTimeMillis() / 1000, parentItem.getThreadTotal() <= parentItem.getLoadedCount());
            replyItem.setIndex(parentItem.getLoadedCount() + 1);
            CommentItem threadItem = (CommentItem) parentItem.copyItem();

            // With replies on screen, the previous last reply is swapped for a copy no longer
            // marked last. With none, a copy of the parent gets hasMore unless the user wrote it.
            if ((parentItem.getThreadTotal() > 0) && (parentItem.getLoadedCount() > 0)) {
                ReplyItem lastItem = (ReplyItem) commentItems.get(currentIndex + (int) parentItem.getLoadedCount());
                lastItem = lastItem.copyItem();
                lastItem.setLast(false);
                commentItems.set(currentIndex + (int) parentItem.getLoadedCount(), lastItem);
            } else {
                if (!threadItem.isAuthor()) {
                    threadItem.setHasMore(true);
                    commentItems.set(currentIndex, threadItem);
                }
            }
            // Example: a parent at 4 with 2 loaded replies puts the placeholder at 7.
            pendingIndex = currentIndex + (int) parentItem.getLoadedCount() + 1;
            commentItems.add(pendingIndex, replyItem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Any digit anywhere rejects the text, and so does empty text: "ok" passes, "room 5" and ""
     * fail. A null argument throws NullPointerException.
     */
    public boolean isValidText(String textComment) {
        if (textComment.matches(".*\\d+.*")) {
            return false;
        }
        return !textComment.isEmpty();
    }

    /**
     * Reads the row at currentIndex again and reports whether the server has more replies than are
     * loaded.
     */
    public boolean hasNewerComments() {
        if (currentItem instanceof CommentItem) {
            CommentItem tempItem = (CommentItem) commentItems.get(currentIndex);
            return tempItem.getThreadTotal() > tempItem.getLoadedCount();
        }
        return false;
    }

    /**
     * Clears currentItem, so actions that read it cannot run until an item is selected again.
     */
    public void startNew(int startPos) {
        mode = CommentMode.NEW;
        currentIndex = startPos;
        currentItem = null;
    }

    /**
     * Emptying the key makes the next refresh treat the number as changed.
     */
    public void reset() {
        profileKey = "";
        profileNumberId = 0L;
    }

    public void startNewAt(GroupItem groupItem) {
        mode = CommentMode.NEW;
        currentIndex = commentItems.indexOf(groupItem);
        currentItem = null;
    }

    /**
     * Returns the owner name, or the remote config's full state when the owner is "FROM_CONFIG"
     * (ignoring case). Returns null when the info or the owner is null.
     */
    private String resolveSource(PersonInfo personInfo) {
        if (personInfo == null) {
            return null;
        }

        String owner = personInfo.getOwnerName();
        if (owner == null) {
            return null;
        }

        if (owner.equalsIgnoreCase("FROM_CONFIG")) {
            RemoteConfig config = RemoteConfig.getInstance();
            return config.getFullState();
        }

        return owner;
    }

    private void addInfoItem(PersonInfo personInfo) {
        headerItems.add(new ProfileInfoItem(personInfo.getTags(), personInfo.getNumber(), personInfo.getRank(), personInfo.getCommentsCount(), personInfo.getContactsCount(), personInfo.isUnwanted(), personInfo.isHidden(), personInfo.isPro(), personInfo.isManyCalls(), personInfo.isRecentlyChecked()));
    }

    /**
     * BASIC adds a BasicItem, WEB adds a CommentsItem and CANCELED adds nothing; all three hide
     * the comments. Any other non-empty source adds a timed status row only when the number type
     * is positive, e.g. type 2 gives profile_status_1, with the update time turned from seconds
     * into milliseconds.
     */
    private void addStatusItem(PersonInfo info) {
        String statusSrc = resolveSource(info);
        if (TextUtils.isEmpty(statusSrc)) {
            return;
        }

        if (statusSrc.equalsIgnoreCase("BASIC")) {
            showComments = false;
            headerItems.add(new BasicItem());
        } else if (statusSrc.equalsIgnoreCase("WEB")) {
            showComments = false;
            headerItems.add(new CommentsItem(info.getCommentsCount(), info.getContactsCount(), info.getPinnedNote()));
        } else if (statusSrc.equalsIgnoreCase("CANCELED")) {
            showComments = false;
        } else {
            if (info.getNumberType() > 0) {
                int stringId = getStatusResId(info.getNumberType());
                long updateTimestamp = info.getUpdatedTime() * 1000L;
                headerItems.add(new TimedStatusItem(updateTimestamp, stringId));
            }
        }
    }

    public List<CommentListItems.ListItem> refresh(PersonInfo personInfo, RequestStateFactory stateFactory, NeuroOwlReportPresenter reportPresenter, ProfileTabs profileTab) {
        // The key counts as changed when none is stored or the new number differs, ignoring case.
        boolean isEmpty = TextUtils.isEmpty(profileKey);
        boolean isKeyChanged = isEmpty || !profileKey.equalsIgnoreCase(personInfo.getNumber());

        // Example: a new number with server id 0 rebuilds. A new number with the same non-zero id,
        // or the same number with any id, reuses the current rows.
        boolean isIdInvalid = (personInfo.getProfileServerId() == 0) || (personInfo.getProfileServerId() != profileNumberId);

        // Rebuild only when the number changed and the profile id is unset or differs
        if (!isKeyChanged || !isIdInvalid) {
            return inflateItems();
        }

        headerItems.clear();
        commentItems.clear();
        comments.clear();
        // Reset here because addStatusItem may turn it off again during the rebuild.
        showComments = true;
        profileKey = personInfo.getNumber();
        profileNumberId = (personInfo.getProfileServerId() != 0) ? personInfo.getProfileServerId() : 0L;
        // isMine, profileKey and pendingCount must be set before setupComments, which reads all
        // three.
        isMine = personInfo.isMyPerson();
        pendingCount = personInfo.getCommentsCount();
        // Decides which endpoints the paging and posting calls use.
        isNumberBased = personInfo.isVisible();

        addAllItems(personInfo, stateFactory, reportPresenter, profileTab);
        setupComments(personInfo.getComments(), personInfo.getMyComment(), personInfo.getPinnedComment(), personInfo.getPictureUrl(), personInfo.isRecentlyChecked());
        return inflateItems();
    }

    /**
     * Header rows always come first, then the comment rows when comments are shown. Both are
     * copied through ListItem.copy.
     */
    private List<CommentListItems.ListItem> inflateItems() {
        List<CommentListItems.ListItem> finalList = headerItems.stream().map(CommentListItems.ListItem::copy).collect(Collectors.toList());
        if (showComments) {
            finalList.addAll(commentItems.stream().map(CommentListItems.ListItem::copy).collect(Collectors.toList()));
        }
        return finalList;
    }

    private void addLoadedCount(int count) {
        loadedCount += count;
    }

    /**
     * The bio link appears only for a recently checked profile with non-empty bio text that is not
     * the user's own profile id.
     */
    private void addNumberItem(PersonInfo item) {
        if (item.isRecentlyChecked() && !TextUtils.isEmpty(item.getBio()) && item.getProfileServerId() != App.getPrefs().getOwnProfileId()) {
            headerItems.add(new LinkTextItem(item.getBio()));
        }
    }

    /**
     * The factory may return null, in which case no row is added.
     */
    private void addItemFromFactory(PersonInfo model, RequestStateFactory stateFactory) {
        CommentListItems.ListItem stateItem = stateFactory.createState(model);
        if (stateItem != null) {
            headerItems.add(stateItem);
        }
    }

    /**
     * Skipped for the user's own profile and for private numbers. A visible profile always shows
     * its note, and a hidden one only when the note has text. The row records which of the two
     * cases applied.
     */
    private void addTextItem(PersonInfo model) {
        if (!model.isMyPerson() && !model.isPrivateNumber()) {
            CommentText.CommentTextStyle note = model.getNote();
            boolean isPublicVisible = model.isVisible();
            boolean isPrivateVisible = !model.isVisible() && (model.getNote() != null && !TextUtils.isEmpty(model.getNote().getText()));
            if (isPublicVisible || isPrivateVisible) {
                headerItems.add(new CommentTextItem(note, isPublicVisible));
            }
        }
    }

    /**
     * Example: 17 models including both an own and a pinned comment give an offset of 15. The
     * clamp keeps the value from going below 0.
     */
    private void recalcLoadedCount() {
        loadedCount = comments.size();
        if (loadedCount > 0) {
            if (hasPendingComment) loadedCount--;
            if (hasPinnedComment) loadedCount--;
        }
        if (loadedCount < 0) loadedCount = 0;
    }

    /**
     * The presenter turns the report model into a row. A null row adds nothing.
     */
    private void addProfileItem(PersonInfo personInfo, NeuroOwlReportPresenter reportPresenter) {
        CommentListItems.ListItem listItem = reportPresenter.updateReportData(personInfo.getNeuroOwlModel());

        if (listItem != null) {
            headerItems.add(listItem);
        }
    }

    private void onEditCompleted(String text) {
        setFirstCommentText(text);
    }

    private void onSaveCompleted(String text) {
        saveCurrentText(text);
    }

    /**
     * Always removes whatever row is last, expecting it to be the footer marker. A new footer is
     * added only while the reported total exceeds the models held, e.g. 40 against 31. At 40 no
     * marker is added.
     */
    private void appendPage(List<CommentModel> page) {
        if (!commentItems.isEmpty()) {
            commentItems.remove(commentItems.size() - 1);
        }
        if (page != null && !page.isEmpty()) {
            comments.addAll(page);
            List<ListItem> freshItems = toItems(page);
            commentItems.addAll(freshItems);
            addLoadedCount(page.size());
        }
        if (pendingCount > comments.size()) {
            commentItems.add(new FooterItem(false));
        }
    }

    /**
     * First raises the parent CommentItem's loaded count and offset by the number of replies
     * received, finding the parent by matching the block id. Then it inserts the replies, indexed
     * from the block's offset, ahead of a non-loading copy of the block. The block's size shrinks
     * when fewer replies arrive than asked for.
     */
    private void expandThread(BlockItem block, int blockPos, boolean removePlaceholder, List<CommentModel> payload) {
        for (ListItem current : commentItems) {
            if (current instanceof CommentListItems.CommentListItemBase) {
                CommentListItems.CommentListItemBase baseItem = (CommentListItems.CommentListItemBase) current;
                if (baseItem.getId() == block.getId()) {
                    CommentItem replyItem = (CommentItem) current;
                    long newCount = replyItem.getLoadedCount() + payload.size();
                    replyItem.setLoadedCount(newCount);
                    replyItem.setLoadedOffset(newCount);
                    break;
                }
            }
        }

        List<ListItem> children = toThreadItems(payload, block.getOffset());
        if (children.size() > 0) {
            ReplyItem lastReply = (ReplyItem) children.get(children.size() - 1);
            lastReply.setLast(true);

            BlockItem replacementBlock = block.copyBlock();
            replacementBlock.setLoading(false);
            if (children.size() != block.getSize()) {
                replacementBlock.setSize(children.size());
            }

            commentItems.set(blockPos, replacementBlock);
            commentItems.addAll(blockPos, children);
            if (removePlaceholder) {
                // After the insert, blockPos - 1 still holds the row that stood just before the
                // block.
                commentItems.remove(blockPos - 1);
            }
        } else {
            // With no replies, the row above the block is marked last (for a reply) or loses
            // hasMore (for the parent comment), and the block is removed.
            ListItem neighbor = commentItems.get(blockPos - 1);
            if (neighbor instanceof ReplyItem) {
                ReplyItem lastReply = ((ReplyItem) commentItems.get(blockPos - 1)).copyItem();
                lastReply.setLast(true);
                commentItems.set(blockPos - 1, lastReply);

            } else if (commentItems.get(blockPos - 1) instanceof CommentItem) {
                CommentItem lastReply = (CommentItem) ((CommentItem) commentItems.get(blockPos - 1)).copyItem();
                lastReply.setHasMore(false);
                commentItems.set(blockPos - 1, lastReply);
            }
            commentItems.remove(blockPos);
        }
    }

    /**
     * Collapses a thread. It marks the block as loading, removes the block.getSize() rows before
     * it and resets the parent's loaded count to the block offset. Example: a block at 12 with
     * size 4 removes rows 8..11, so the block moves to 8. The subscriber gets only onCompleted or
     * onError, never an item.
     */
    private void loadThread(final int blockPos, BlockItem block, Subscriber<? super Void> subscriber) {
        final int cleanupStart = blockPos - (int) block.getSize();
        BlockItem refreshedBlock = block.copyBlock();
        refreshedBlock.setLoading(true);
        commentItems.set(blockPos, refreshedBlock);
        if (cleanupStart >= 0 && blockPos < commentItems.size()) {
            commentItems.subList(cleanupStart, blockPos).clear();
        }
        try {
            for (ListItem node : commentItems) {
                if (node instanceof CommentListItems.CommentListItemBase) {
                    CommentListItems.CommentListItemBase baseNode = (CommentListItems.CommentListItemBase) node;
                    if (baseNode.getId() == block.getId()) {
                        CommentItem commentItem = (CommentItem) node;
                        commentItem.setLoadedCount(block.getOffset());
                        break;
                    }
                }
            }
        } catch (Exception err) {
            subscriber.onError(err);
            return;
        }
        subscriber.onCompleted();
    }

    private void onCommentPosted(String postedText, Long generatedId) {
        insertPendingComment(postedText, generatedId);
    }

    private void onCommentCreated(String postedText, Long updatedId) {
        replaceWithPosted(updatedId, postedText);
    }

    private void onPostError(Throwable err) {
        removePendingItem();
    }

    /**
     * Changes only the row, not the model, and stamps the time in epoch seconds.
     */
    private void saveCurrentText(String text) {
        currentItem.setText(text);
        currentItem.setUpdatedTime(System.currentTimeMillis() / 1000);
    }

    /**
     * On the user's own profile only the status changes. Otherwise the user's own comment is
     * removed: comments.get(0) goes and its row becomes an add-comment group row.
     */
    private void removeCurrentComment() {
        // Only CommentItem selections are handled; for any other row the method does nothing.
        if (currentItem instanceof CommentItem) {
            ContactInfo candidate = (ContactInfo) commentItems.get(currentIndex);
            if (isMine) {
                candidate.setStatus("PROFILE_OWNER");
            } else {
                if (((CommentItem) candidate).isAuthor()) {
                    comments.remove(0);
                    commentItems.remove(currentIndex);
                    commentItems.add(currentIndex, new GroupItem(canAddComment ? 1 : -1));
                    hasPendingComment = false;
                    // When the total drops to 0, the count header is zeroed and an EndItem marks
                    // the end of the list.
                    pendingCount--;
                    if (pendingCount == 0) {
                        if (commentItems.get(0) instanceof CommentCountItem) {
                            CommentCountItem header = (CommentCountItem) commentItems.get(0);
                            header.setCount(0);
                        }
                        commentItems.add(new EndItem());
                    }
                } else {
                    candidate.setStatus("AUTHOR");
                }
            }
        }
    }

    /**
     * Assumes the edited comment is comments.get(0), the user's own comment. An empty list throws
     * IndexOutOfBoundsException.
     */
    private void setFirstCommentText(String updatedText) {
        CommentModel headComment = comments.get(0);
        headComment.setText(updatedText);
        currentItem.setText(updatedText);
        currentItem.setUpdatedTime(System.currentTimeMillis() / 1000);
    }

    /**
     * Builds a model for the user's new top-level comment and puts it first in comments. Its row
     * replaces the first GroupItem; when there is none, groupIdx stays 0 and row 0 is replaced.
     */
    private void insertPendingComment(String text, long id) {
        hasPendingComment = true;

        CommentModel commentModel = new CommentModel();
        commentModel.setId(id);
        commentModel.setText(text);
        commentModel.setProfileId(session.getOwnProfileId());
        commentModel.setCreatedAtTimestamp(System.currentTimeMillis() / 1000);
        commentModel.setAvatar(session.getProfileMyAvatar());
        commentModel.setFirstName(session.getStringOrDefault(AppPrefs.PrefKey.USER_NAME, ""));

        CommentItem commentItem = new CommentItem();
        commentItem.bind(commentModel, session.getOwnProfileId());

        comments.add(0, commentModel);

        int groupIdx = 0;
        for (int i = 0; i < commentItems.size(); i++) {
            if (commentItems.get(i) instanceof GroupItem) {
                groupIdx = i;
                break;
            }
        }
        commentItems.remove(groupIdx);
        commentItems.add(groupIdx, commentItem);
        pendingCount++;
        // A positive count no longer needs the end marker, and the count header is rebuilt with
        // the new total.
        if (commentItems.get(commentItems.size() - 1) instanceof EndItem) {
            commentItems.remove(commentItems.size() - 1);
        }
        if (commentItems.get(0) instanceof CommentCountItem) {
            commentItems.remove(0);
            commentItems.add(0, new CommentCountItem(pendingCount));
        }
    }

    /**
     * An id of -1 becomes a PinnedCommentItem with no replies. Other models become a CommentItem
     * followed by their inline replies, indexed from 0. Example: 7 replies with 3 inline mark no
     * reply as last and add a BlockItem built from the parent id, the 4 still to load and the 3
     * shown.
     */
    private List<CommentListItems.ListItem> toItems(List<CommentModel> models) {
        List<CommentListItems.ListItem> converted = new ArrayList<>();
        for (CommentModel model : models) {
            if (model.getId() == -1) {
                PinnedCommentItem ideaItem = new PinnedCommentItem();
                ideaItem.bind(model);
                converted.add(ideaItem);
                continue;
            }
            CommentItem baseEntry = new CommentItem();
            long myProfileId = session.getOwnProfileId();
            baseEntry.bind(model, myProfileId);
            converted.add(baseEntry);
            if (model.getThreadCount() > 0 && model.getThread() != null) {
                converted.addAll(toThreadItems(model.getThread(), 0));
                if (model.getThreadCount() == model.getThread().size()) {
                    ReplyItem lastChild = (ReplyItem) converted.get(converted.size() - 1);
                    lastChild.setLast(true);
                }
                long leftoverCount = model.getThreadCount() - model.getThread().size();
                if (leftoverCount > 0) {
                    converted.add(new BlockItem(model.getId(), leftoverCount, model.getThread().size(), true));
                }
            }
        }
        return converted;

    }

    /**
     * Only reply rows take the MESSAGE status; other selections stay unchanged.
     */
    private void markAsMessage() {
        if (currentItem instanceof ReplyItem) {
            currentItem.setStatus("MESSAGE");
        }
    }

    /**
     * Each reply's index is its offset within the whole thread, so a page fetched at offset 3
     * starts at 3.
     */
    private List<CommentListItems.ListItem> toThreadItems(List<CommentModel> comments, int startIndex) {
        ArrayList<ListItem> replies = new ArrayList<>();
        for (int idx = 0; idx < comments.size(); idx++) {
            CommentModel item = comments.get(idx);
            ReplyItem reply = new ReplyItem();
            long myId = session.getOwnProfileId();
            reply.bind(item, myId);
            reply.setIndex(startIndex + idx);
            replies.add(reply);
        }
        return replies;
    }

    /**
     * Uses the editComment endpoint and, on completion, updates only the selected row.
     */
    private Observable<Void> submitPrivateEdit(String updatedText) {
        long targetId = currentItem.getId();
        Observable<Void> source = api.editComment(targetId, updatedText);
        return source.doOnCompleted(() -> onSaveCompleted(updatedText));
    }

    /**
     * Does nothing while the thread has unloaded replies. Otherwise it overwrites the slot after
     * the loaded replies with the posted reply, marked last and indexed by the old total. Example:
     * a parent at 4 with 2 loaded unmarks the reply at 6, writes at 7 and hides a block found at
     * 8.
     */
    private void replaceWithPosted(long id, String text) {
        if (currentItem instanceof CommentItem) {
            CommentItem original = (CommentItem) commentItems.get(currentIndex);
            if (original.getThreadTotal() > original.getLoadedCount()) {
                return;
            }
            CommentModel model = new CommentModel();
            model.setId(id);
            model.setText(text);
            model.setProfileId(session.getOwnProfileId());
            long now = System.currentTimeMillis() / 1000;
            model.setCreatedAtTimestamp(now);
            model.setUpdatedAtTimestamp(now);
            model.setAvatar(session.getProfileMyAvatar());
            model.setFirstName(session.getStringOrDefault(AppPrefs.PrefKey.USER_NAME, ""));
            ReplyItem replyItem = new ReplyItem();
            long myId = session.getOwnProfileId();
            replyItem.bind(model, myId);
            replyItem.setLast(true);
            replyItem.setIndex(original.getThreadTotal());
            CommentItem replacement = (CommentItem) original.copyItem();
            if (original.getThreadTotal() > 0) {
                ReplyItem last = (ReplyItem) commentItems.get((int) (currentIndex + original.getLoadedCount()));
                last = last.copyItem();
                last.setLast(false);
                commentItems.set((int) (currentIndex + original.getLoadedCount()), last);
            } else {
                replacement.setHasMore(true);
            }
            replacement.refreshCounter();
            replacement.refreshLabel();
            commentItems.set(currentIndex, replacement);
            int insertPos = (int) (currentIndex + original.getLoadedCount() + 1);
            commentItems.set(insertPos, replyItem);
            if (commentItems.size() > (currentIndex + original.getLoadedCount() + 2)
                    && commentItems.get((int) (currentIndex + original.getLoadedCount() + 2)) instanceof BlockItem) {
                BlockItem block = (BlockItem) commentItems.get((int) (currentIndex + original.getLoadedCount() + 2));
                block.hide();
            }
        }
    }

    private void removePendingItem() {
        commentItems.remove(pendingIndex);
    }

    /**
     * Types 1, 2 and 3 map to profile_status_0, _1 and _2; any other value maps to
     * profile_status_4.
     */
    private int getStatusResId(int remoteState) {
        return (remoteState == 1) ? R.string.profile_status_0
                : (remoteState == 2) ? R.string.profile_status_1
                : (remoteState == 3) ? R.string.profile_status_2
                : R.string.profile_status_4;
    }

    /**
     * Returns the first GroupItem's index within the comment rows, or -1.
     */
    public int indexOfStatusItem() {
        for (int i = 0; i < commentItems.size(); i++) {
            ListItem entry = commentItems.get(i);
            if (entry instanceof GroupItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same find-and-swap as the other replace methods, targeting the first SeparatorItem. Returns
     * -1 when there is none.
     */
    public int replaceSeparator(ListItem replacement) {
        int target = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            ListItem entry = headerItems.get(i);
            if (entry instanceof SeparatorItem) {
                target = i;
                break;
            }
        }
        if (target != -1) {
            headerItems.remove(target);
            headerItems.add(target, replacement);
        }
        return target;
    }

    /**
     * Returns the first selected ContactInfo row within the comment rows, or -1.
     */
    public int indexOfSelfItem() {
        for (int i = 0; i < commentItems.size(); i++) {
            ListItem entry = commentItems.get(i);
            if (entry instanceof ContactInfo && ((ContactInfo) entry).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public int replaceProgress(ProgressItem update) {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            ListItem entry = headerItems.get(i);
            if (entry instanceof ProgressItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            headerItems.remove(index);
            headerItems.add(index, update);
        }
        return index;
    }

    /**
     * Posts a top-level comment, by key for number-based profiles and by numeric id otherwise. The
     * returned id is used to insert the user's comment into the lists.
     */
    public Observable<Long> submitComplaint(String complaintText) {
        Observable<Long> source = isNumberBased
                ? api.postNoticeV6(profileKey, complaintText)
                : api.postCommentObservable(profileNumberId, complaintText);
        return source.doOnNext((val) -> onCommentPosted(complaintText, val));
    }

    public int indexOfTextStatus() {
        for (int i = 0; i < headerItems.size(); i++) {
            ListItem entry = headerItems.get(i);
            if (entry instanceof CommentTextItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index is not checked and must be a valid header position.
     */
    public void replaceProgressAt(ProgressItem viewItem, int idx) {
        headerItems.remove(idx);
        headerItems.add(idx, viewItem);
    }

    /**
     * The block position is taken now, but the collapse runs only when the Observable is
     * subscribed.
     */
    public Observable<Void> expandThreadAsync(BlockItem item) {
        int blockPos = commentItems.indexOf(item);
        return Observable.create((subscriber) -> loadThread(blockPos, item, subscriber));
    }

    /**
     * Type 102 uses the account delete call and then marks the row as a message. Every other type
     * deletes the comment and then updates the lists through removeCurrentComment.
     */
    public Observable<Void> deleteComment() {
        if (currentItem.getType() == 102) {
            return api.deleteAccountObservable(currentItem.getId()).doOnCompleted(() -> markAsMessage());
        }
        return api.deleteComment(currentItem.getId()).doOnCompleted(() -> removeCurrentComment());
    }

    /**
     * The placeholder row is inserted before the request. A returned id swaps in the posted reply,
     * and an error removes the row at pendingIndex.
     */
    public Observable<Long> postReply(String replyText) {
        addTemporaryReply();
        return api.postCommentOnProfile(currentItem.getId(), replyText).doOnNext((val) -> onCommentCreated(replyText, val)).doOnError(this::onPostError);
    }

    public CommentModel getFirstComment() {
        if (!comments.isEmpty()) {
            return comments.get(0);
        }
        return null;
    }

    /**
     * Unchanged text returns an Observable that completes without any request. Type 102 takes the
     * private path. Any other type uses the V6 edit and then updates both the first model and the
     * row.
     */
    public Observable<Void> submitEdit(String commentText) {
        if (commentText.equals(currentItem.getText())) {
            return Observable.empty();
        }

        if (currentItem.getType() == 102) {
            return submitPrivateEdit(commentText);
        }

        Observable<Void> source = api.editCommentV6Observable(currentItem.getId(), commentText);
        return source.doOnCompleted(() -> onEditCompleted(commentText));
    }

    /**
     * Returns null when the header has no ProgressItem. Otherwise the rating item carries the
     * row's header index and state plus the presenter's total and limit.
     */
    public RatingItem createProgressInfo(NeuroOwlReportPresenter presenter) {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            CommentListItems.ListItem entry = headerItems.get(i);
            if (entry instanceof ProgressItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            ProgressItem progressItem = (ProgressItem) headerItems.get(index);
            return new RatingItem(index, presenter.getTotalCount(), presenter.getLimit(), progressItem.getState());
        } else {
            return null;
        }
    }
}
