/*
 * Turns pages of server comments into one flat list of rows for an attached CommentView, and
 * handles posting, editing, replying to and deleting comments in that list. The rows are top-level
 * ThreadComment rows, ReportedComment replies, CommentSnapshot rows for replies not yet loaded,
 * and CommentSummary rows. Every request goes through ApiClient, runs on subscribeScheduler,
 * delivers on observeScheduler and is added to one CompositeSubscription. Result callbacks change
 * the shared `items` and `comments` lists and the counters, then redraw. The fields `position`,
 * `item` and `answerIndex` link a chosen row to later callbacks, so reply and delete results
 * assume those rows have not moved since the request was sent.
 */
package app.core;

import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.apk.R;

import app.model.AbstractComment;
import app.model.PlaceholderComment;
import app.model.CommentSnapshot;
import app.model.ThreadComment;
import app.model.CommentSummary;
import app.model.ReportedComment;

import java.util.ArrayList;
import java.util.List;

import analytics.TextHelper;

import rx.Observable;
import rx.Scheduler;
import rx.subscriptions.CompositeSubscription;

import app.api.ApiClient;

import ui.adapters.ItemListAdapter;

public class CommentPresenter {

    private CommentView view;
    private final ApiClient repository;
    private final Scheduler subscribeScheduler;
    private final Scheduler observeScheduler;
    private final CompositeSubscription subscriptions;
    private final AppPrefs prefs;
    private AbstractComment item;
    /**
     * Raw models in the order they arrived. Index 0 is treated as the user's own newest comment by
     * addLocalComment, applyEditedComment, onDeleteCommentDone and getPendingText.
     */
    private ArrayList<CommentModel> comments;
    /**
     * Rows the view shows. A parent ThreadComment at index p is followed by its loaded replies at
     * p+1 to p+threadSize, and then, if some replies are not loaded, by a CommentSnapshot row.
     */
    private List<ItemListAdapter.ListItem> items;
    private boolean hasPostedComment = false;
    private boolean isProfile;
    private boolean pending = false;
    private boolean isProfileOwner;
    private String profileKey;
    private long targetId;
    private boolean isUpvote;
    /**
     * Compared with comments.size() in refreshView to decide when to stop the loading indicator.
     * In this class only local posts and deletes change it.
     */
    private int commentCount = 0;
    /**
     * Offset for the next page request. It grows by each non-empty page's size.
     */
    private int loadedCount = 0;
    /**
     * Index of the placeholder reply row inserted by addPendingAnswer, or -1 when that insertion
     * threw.
     */
    private int answerIndex = 0;
    /**
     * Index in items of the parent row that reply, edit and delete callbacks work on.
     */
    private int position;
    private boolean skipVote = false;
    private String replyToId;
    private InputMode mode = InputMode.NEW;

    public CommentPresenter(ApiClient repository, Scheduler subscribeScheduler,
                            Scheduler observeScheduler, AppPrefs prefs) {
        this.repository = repository;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.prefs = prefs;
        this.subscriptions = new CompositeSubscription();
        this.comments = new ArrayList<>();
        this.items = new ArrayList<>();
    }

    /**
     * Each reply's position is countOffset + i, so a later page continues the numbering. For
     * example, an offset of 3 with two models gives positions 3 and 4.
     */
    private List<ItemListAdapter.ListItem> buildReplies(List<CommentModel> models, int countOffset) {
        ArrayList<ItemListAdapter.ListItem> out = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            CommentModel c = models.get(i);
            ReportedComment r = new ReportedComment();
            r.bind(c, prefs.getOwnProfileId());
            r.setPosition(countOffset + i);
            out.add(r);
        }
        return out;
    }

    /**
     * Sends nothing when item is null or the text is unchanged.
     */
    private void editComment(String text) {
        if (item != null && !text.equals(item.getText())) {
            // replies are edited through a separate endpoint
            if (item.getItemType() == 2) {
                editAnswer(text);
            } else {
                // The view is updated in the completion callback, so onNext values are ignored and
                // text is captured for onEditDone.
                subscriptions.add(repository.editCommentV6Observable(item.getItemId(), text)
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                aVoid -> {},
                                e -> this.onEditError(e),
                                () -> onEditDone(text)));
            }
        }
    }

    /**
     * Edits a reply (item type 2) and, on completion, updates the row in place through
     * applyEditedAnswer.
     */
    private void editAnswer(String text) {
        subscriptions.add(repository.editComment(item.getItemId(), text)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                        aVoid -> {},
                        e -> this.onAnswerError(e),
                        () -> onAnswerDone(text)));
    }

    private void onEditError(Throwable e) {
        showError(e.getMessage());
    }

    private void onEditDone(String text) {
        applyEditedComment(text);
    }

    private void onAnswerError(Throwable e) {
        showError(e.getMessage());
    }

    private void onAnswerDone(String text) {
        applyEditedAnswer(text);
    }

    /**
     * A null or empty page means there is nothing more to load, so only the loading indicator is
     * turned off and loadedCount stays the same.
     */
    private void onCommentsLoaded(List<CommentModel> list) {
        if (view == null) {
            return;
        }
        view.setRefreshing(false);
        if (list != null && list.size() > 0) {
            comments.addAll(list);
            items.addAll(buildItems(list));
            refreshView();
            // loadedCount advances after the redraw, so the next loadComments starts after this
            // page; for example, a full first page of 15 gives offset 15.
            addLoadedCount(list.size());
        } else {
            view.setLoading(false);
        }
    }

    /**
     * A failed load only stops the refresh spinner. No error is shown and the lists are left
     * unchanged.
     */
    private void onLoadError(Throwable e) {
        if (view != null) {
            view.setRefreshing(false);
        }
    }

    /**
     * This runs in doOnNext on the observe scheduler. The matching parent's size and count both
     * become the old size plus the page size, e.g. 3 + 5 = 8. Only the first row with the
     * snapshot's id changes, and it must be a ThreadComment. If no row matches, nothing changes.
     */
    private void updateThreadCount(CommentSnapshot snapshot, List<CommentModel> list) {
        int i = 0;
        while (i < items.size()) {
            if (items.get(i).getItemId() == snapshot.getItemId()) {
                ThreadComment parent = (ThreadComment) items.get(i);
                long newSize = parent.getThreadSize() + list.size();
                parent.setThreadSize(newSize);
                parent.setThreadCount(newSize);
                return;
            }
            i++;
        }
    }

    /**
     * i is the index of the CommentSnapshot row. Replies go in at i, which pushes the snapshot
     * down. For example, a snapshot at 5 with three replies ends up with the replies at 5, 6 and 7
     * and the snapshot at 8.
     */
    private void applyReplies(CommentSnapshot snapshot, int i, boolean shouldSeekMore,
                              List<CommentModel> list) {
        List<ItemListAdapter.ListItem> replies = buildReplies(list, snapshot.getCount());
        if (replies.size() > 0) {
            ((ReportedComment) replies.get(replies.size() - 1)).setPinned(true);
            CommentSnapshot newSnapshot = snapshot.copy();
            newSnapshot.setRead(false);
            // The revision holds the size of the last page and is passed back to
            // getCommentsWithPages as the second paging argument.
            if (replies.size() != snapshot.getRevision()) {
                newSnapshot.setRevision(replies.size());
            }
            items.set(i, newSnapshot);
            items.addAll(i, replies);
            if (shouldSeekMore) {
                // Removes the row just above the inserted replies. That row comes before them, so
                // the replies' indices are unchanged until this removal shifts them up by one.
                items.remove(i - 1);
            }
        } else {
            // An empty page removes the snapshot row. The row above it is replaced by a changed
            // copy: a reply becomes pinned, or a parent loses its thread flag.
            if (items.get(i - 1) instanceof ReportedComment) {
                ReportedComment parent = (ReportedComment) ((ReportedComment) items.get(i - 1)).copy();
                parent.setPinned(true);
                items.set(i - 1, parent);
            } else if (items.get(i - 1) instanceof ThreadComment) {
                ThreadComment parent = (ThreadComment) ((ThreadComment) items.get(i - 1)).copy();
                parent.setHasThread(false);
                items.set(i - 1, parent);
            }
            items.remove(i);
        }
        if (view != null) {
            view.showItems(items);
        }
    }

    private void onReplyError(Throwable e) {
        showError(e.getMessage());
    }

    private void onNewCommentSaved(String text, Long id) {
        addLocalComment(text, id);
    }

    private void onNewCommentError(Throwable e) {
        showError(e.getMessage());
    }

    private void onAnswerSaving(String text, Long id) {
        insertLocalAnswer(id, text);
    }

    /**
     * The returned id is not used. refreshAnswer decides between fetching more replies and
     * redrawing.
     */
    private void onAnswerSaved(Long id) {
        refreshAnswer();
    }

    private void onAnswerSaveError(Throwable e) {
        showError(e.getMessage());
        // Drops the placeholder reply row at answerIndex that addPendingAnswer inserted.
        removeLocalAnswer();
    }

    private void onDeleteError(Throwable e) {
        showError(e.getMessage());
    }

    private void onDeleteCommentError(Throwable e) {
        showError(e.getMessage());
    }

    /**
     * Builds the comment locally from prefs instead of refetching. The timestamp is in seconds.
     */
    private void addLocalComment(String text, long id) {
        hasPostedComment = true;

        CommentModel model = new CommentModel();
        model.setId(id);
        model.setText(text);
        model.setProfileId(prefs.getOwnProfileId());
        model.setCreatedAtTimestamp(System.currentTimeMillis() / 1000);
        model.setAvatar(prefs.getProfileMyAvatar());
        model.setFirstName(prefs.getStringOrDefault(AppPrefs.PrefKey.USER_NAME, ""));

        ThreadComment newItem = new ThreadComment();
        newItem.bind(model, prefs.getOwnProfileId());

        comments.add(0, model);
        // Row 0 is the slot for the user's own comment, and a placeholder there is replaced. This
        // needs items to be non-empty, or remove(0) throws IndexOutOfBoundsException.
        items.remove(0);
        items.add(0, newItem);
        ++commentCount;

        refreshView();
        if (view != null) {
            view.onCommentAdded();
        }
    }

    /**
     * If the parent has replies that are not loaded, insertLocalAnswer left the placeholder row at
     * position + threadSize + 1. The snapshot row then sits one row lower. For example, position 4
     * with threadSize 3 gives target 9. loadThread with shouldSeekMore set then removes row 8, the
     * placeholder.
     */
    private void refreshAnswer() {
        if (item instanceof ThreadComment) {
            ThreadComment parent = (ThreadComment) items.get(position);
            if (parent.getThreadCount() > parent.getThreadSize()) {
                int target = position + (int) parent.getThreadSize() + 2;
                loadThread((CommentSnapshot) items.get(target), target, true);
            } else if (view != null) {
                view.showItems(items);
            }
            if (view != null) {
                view.onCommentAdded();
            }
        }
    }

    /**
     * Changes the existing row object in place and only asks the view to scroll to it; the list is
     * not redrawn.
     */
    private void applyEditedAnswer(String text) {
        item.setText(text);
        item.setUpdatedAt(System.currentTimeMillis() / 1000);
        if (view != null) {
            view.scrollToPosition(position);
        }
    }

    /**
     * There are three outcomes. A profile owner hides the comment with the marker PROFILE_OWNER.
     * An own comment with no replies is removed: model 0 and row 0, or row 1 when replyToId is
     * set. An own comment with replies stays, hidden with the marker AUTHOR.
     */
    private void onDeleteCommentDone() {
        if (item instanceof ThreadComment) {
            AbstractComment entity = (AbstractComment) items.get(position);
            if (isProfileOwner) {
                entity.setHiddenBy("PROFILE_OWNER");
                if (view != null) {
                    view.scrollToPosition(position);
                }
            } else if (!((ThreadComment) entity).hasThread()) {
                comments.remove(0);
                items.remove(replyToId == null ? 0 : 1);
                if (replyToId == null && !skipVote) {
                    // Puts the placeholder slot back at row 0, with sign 1 or -1 from isUpvote,
                    // unless replyToId or skipVote is set.
                    items.add(0, new PlaceholderComment(isUpvote ? 1 : -1));
                }
                hasPostedComment = false;
                --commentCount;

                if (view != null) {
                    refreshView();
                    view.clearInput();
                }
            } else {
                entity.setHiddenBy("AUTHOR");
                if (view != null) {
                    refreshView();
                    view.clearInput();
                    view.scrollToPosition(position);
                }
            }
        }
    }

    /**
     * Splits the error message into a title and a body with TextHelper. If parsing throws,
     * whatever was parsed before the exception is kept, so title can stay null and msg can stay as
     * given.
     */
    private void showError(String msg) {
        String title = null;
        try {
            title = TextHelper.parseFirstValue(msg);
            msg = TextHelper.parseThirdValue(msg);
        } catch (Exception ignored) {
        }
        if (view != null) {
            view.showErrorText(title, msg);
        }
    }

    /**
     * Assumes the edited comment is the newest own one, and updates both the raw model at comments
     * index 0 and its row.
     */
    private void applyEditedComment(String text) {
        comments.get(0).setText(text);
        item.setText(text);
        item.setUpdatedAt(System.currentTimeMillis() / 1000);
        if (view != null) {
            view.scrollToPosition(position);
        }
    }

    /**
     * The reply is marked hidden with MESSAGE instead of being removed, so the other rows keep
     * their indices. The scroll uses indexOf because position points at the parent.
     */
    private void onDeleteAnswerDone() {
        if (item instanceof ReportedComment) {
            item.setHiddenBy("MESSAGE");
            if (view != null) {
                view.scrollToPosition(items.indexOf(item));
            }
        }
    }

    private void sendNewComment(String text) {
        // On a profile the text goes to postNoticeV6 with profileKey; otherwise it goes to
        // postCommentObservable with targetId.
        Observable<Long> observable = isProfile
                ? repository.postNoticeV6(profileKey, text)
                : repository.postCommentObservable(targetId, text);
        subscriptions.add(observable
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(id -> onNewCommentSaved(text, id), e -> onNewCommentError(e)));
    }

    private void sendAnswer(String text) {
        addPendingAnswer();
        // answerIndex is -1 when addPendingAnswer threw, and then no request is sent.
        if (answerIndex < 0) {
            return;
        }
        // onAnswerSaving runs in doOnNext, after the switch to observeScheduler. So the local
        // reply replaces the pending row before onAnswerSaved reloads or redraws.
        subscriptions.add(repository.postCommentOnProfile(item.getItemId(), text)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnNext(id -> onAnswerSaving(text, id))
                .subscribe(
                        id -> onAnswerSaved(id),
                        e -> onAnswerSaveError(e),
                        () -> {}));
    }

    /**
     * Does nothing when the parent still has unloaded replies; refreshAnswer fetches them instead.
     * Indices use the parent's threadSize from before the increment. For example, parent at 4 with
     * two replies: the old last reply at 6 is unpinned, the new row replaces the placeholder at 7,
     * and row 8 is checked for a snapshot.
     */
    private void insertLocalAnswer(long answerId, String text) {
        if (!(item instanceof ThreadComment)) {
            return;
        }

        ThreadComment parent = (ThreadComment) items.get(position);
        if (parent.getThreadCount() > parent.getThreadSize()) {
            return;
        }

        CommentModel model = new CommentModel();
        model.setId(answerId);
        model.setText(text);
        model.setProfileId(prefs.getOwnProfileId());
        long now = System.currentTimeMillis() / 1000;
        model.setCreatedAtTimestamp(now);
        model.setUpdatedAtTimestamp(now);
        model.setAvatar(prefs.getProfileMyAvatar());
        model.setFirstName(prefs.getStringOrDefault(AppPrefs.PrefKey.USER_NAME, ""));

        ReportedComment newItem = new ReportedComment();
        newItem.bind(model, prefs.getOwnProfileId());
        newItem.setPinned(true);
        // threadCount, read before the increment, is the next zero-based reply number.
        newItem.setPosition(parent.getThreadCount());

        ThreadComment parentCopy = (ThreadComment) parent.copy();
        if (parent.getThreadCount() > 0) {
            ReportedComment last = (ReportedComment) items.get(position + (int) parent.getThreadSize());
            ReportedComment unpinned = (ReportedComment) last.copy();
            unpinned.setPinned(false);
            items.set(position + (int) parent.getThreadSize(), unpinned);
        } else {
            // This is the first reply, so the parent gets its thread flag instead of a reply being
            // unpinned.
            parentCopy.setHasThread(true);
        }
        parentCopy.incrementThreadCount();
        parentCopy.incrementThreadSize();
        items.set(position, parentCopy);
        // replaces the placeholder reply added by addPendingAnswer
        items.set(position + (int) parent.getThreadSize() + 1, newItem);

        // After a bounds check, the snapshot's revision, which loadThread sends to the API, goes
        // up by one for the added reply.
        if (items.size() > position + (int) parent.getThreadSize() + 2
                && items.get(position + (int) parent.getThreadSize() + 2) instanceof CommentSnapshot) {
            CommentSnapshot snap = (CommentSnapshot) items.get(position + (int) parent.getThreadSize() + 2);
            snap.incrementRevision();
        }
    }

    /**
     * Item type 2 goes through deleteAccountObservable and ends in onDeleteAnswerDone. Other types
     * go through deleteComment and end in onDeleteCommentDone.
     */
    private void deleteComment() {
        if (item.getItemType() == 2) {
            subscriptions.add(repository.deleteAccountObservable(item.getItemId())
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe(
                            aVoid -> {},
                            e -> onDeleteError(e),
                            () -> onDeleteAnswerDone()));
        } else {
            subscriptions.add(repository.deleteComment(item.getItemId())
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe(
                            aVoid -> {},
                            e -> onDeleteCommentError(e),
                            () -> onDeleteCommentDone()));
        }
    }

    /**
     * Relies on answerIndex still pointing at the placeholder. Rows inserted or removed above it
     * since then would shift it.
     */
    private void removeLocalAnswer() {
        items.remove(answerIndex);
        if (view != null) {
            view.showItems(items);
        }
    }

    private void addLoadedCount(int delta) {
        loadedCount += delta;
    }

    /**
     * The view is not null-checked here, so callers must make sure it is set. With exactly one row
     * whose first row has item type 0, the state is COMMENT_ADD_ONLY. Zero rows give NO_COMMENTS,
     * and anything else gives COMMENTS_EXIST.
     */
    private void updateListState(int itemCount, boolean hasItemsWithId) {
        if (itemCount == 1 && hasItemsWithId) {
            view.showListState(ListState.COMMENT_ADD_ONLY);
        } else if (itemCount == 0) {
            view.showListState(ListState.NO_COMMENTS);
        } else {
            view.showListState(ListState.COMMENTS_EXIST);
        }
    }

    /**
     * Needs a non-null view. The loading indicator stops once commentCount is at most
     * comments.size(). The view gets a new ArrayList, so later changes to items do not alter the
     * list it holds.
     */
    private void refreshView() {
        boolean hasItemsWithId = items.size() > 0 && items.get(0).getItemType() == 0;
        updateListState(items.size(), hasItemsWithId);
        if (commentCount <= comments.size()) {
            view.setLoading(false);
        }
        view.showItems(new ArrayList<>(items));
        view.setCommentCount(commentCount);
    }

    /**
     * Inserts a placeholder reply right after the parent's loaded replies. For example, a parent
     * at 4 with threadSize 2 gives answerIndex 7 and placeholder position 3. shouldSeek is true
     * when all replies are already loaded.
     */
    private void addPendingAnswer() {
        try {
            ThreadComment parent = (ThreadComment) items.get(position);
            boolean shouldSeek = parent.getThreadCount() <= parent.getThreadSize();
            ReportedComment ghost = new ReportedComment(true,
                    prefs.getStringOrDefault(AppPrefs.PrefKey.USER_NAME, ""),
                    prefs.getProfileMyAvatar(),
                    System.currentTimeMillis() / 1000, shouldSeek);
            ghost.setPosition(parent.getThreadSize() + 1);

            ThreadComment parentCopy = (ThreadComment) parent.copy();
            // If replies are shown, the previous last one is unpinned. Otherwise the parent copy
            // gets the thread flag and replaces the parent row.
            if (parent.getThreadCount() > 0 && parent.getThreadSize() > 0) {
                ReportedComment last = (ReportedComment) items.get(position + (int) parent.getThreadSize());
                ReportedComment unpinned = (ReportedComment) last.copy();
                unpinned.setPinned(false);
                items.set(position + (int) parent.getThreadSize(), unpinned);
            } else if (!parentCopy.hasThread()) {
                parentCopy.setHasThread(true);
                items.set(position, parentCopy);
            }
            answerIndex = position + (int) parent.getThreadSize() + 1;
            items.add(answerIndex, ghost);
            if (view != null) {
                view.showItems(items);
            }
        } catch (Exception e) {
            answerIndex = -1;
            e.printStackTrace();
        }
    }

    /**
     * Text containing any digit is rejected with a message. Empty text is rejected silently,
     * because the digit check runs first and "" has no digit.
     */
    private boolean validateText(String msg) {
        if (msg.matches(".*\\d+.*")) {
            if (view != null) {
                view.showMessage(R.string.numbers_not_allowed_comment);
            }
            return false;
        }
        if (msg.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * A model with id -1 becomes a CommentSummary row. Replies sent with a parent follow it,
     * pinned at the end only when all of them arrived. Otherwise a snapshot row records what is
     * left. For example, threadCount 8 with 3 sent gives a snapshot with remaining 5 and loaded 3.
     */
    private List<ItemListAdapter.ListItem> buildItems(List<CommentModel> models) {
        List<ItemListAdapter.ListItem> result = new ArrayList<>();
        for (CommentModel model : models) {
            if (model.getId() == -1L) {
                CommentSummary summary = new CommentSummary();
                summary.bind(model);
                result.add(summary);
            } else {
                ThreadComment parent = new ThreadComment();
                parent.bind(model, prefs.getOwnProfileId());
                result.add(parent);
                if (model.getThreadCount() > 0 && model.getThread() != null) {
                    result.addAll(buildReplies(model.getThread(), 0));
                    if (model.getThreadCount() == model.getThread().size()) {
                        ((ReportedComment) result.get(result.size() - 1)).setPinned(true);
                    }
                    long remaining = model.getThreadCount() - model.getThread().size();
                    if (remaining > 0) {
                        result.add(new CommentSnapshot(model.getId(), remaining, model.getThread().size(), true));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the newest comment's text only after a local post in this presenter; otherwise it
     * returns "".
     */
    public String getPendingText() {
        if (hasPostedComment && comments.size() > 0) {
            return comments.get(0).getText();
        }
        return "";
    }

    /**
     * Enables sending only when the current item is the user's own. item must be set.
     */
    public void showTitle() {
        if (view != null) {
            view.setSendEnabled(item.isOwn());
        }
    }

    /**
     * Validation runs before the mode picks a new comment, an edit or a reply.
     */
    public void submitText(String text) {
        if (!validateText(text)) {
            return;
        }
        switch (mode) {
            case NEW:
                sendNewComment(text);
                break;
            case EDIT:
                editComment(text);
                break;
            case ANSWER:
                sendAnswer(text);
                break;
        }
    }

    /**
     * Loads pages of 15 at offset loadedCount, from the user's own comments, a profile's comments
     * or a target's comments.
     */
    public void loadComments() {
        if (view == null) {
            return;
        }
        view.setRefreshing(true);
        Observable<List<CommentModel>> observable;
        if (isProfile) {
            if (isProfileOwner) {
                observable = repository.getMyComments(15, loadedCount);
            } else {
                observable = repository.getCommentListObservable(profileKey, 15, loadedCount);
            }
        } else {
            observable = repository.getCommentsByProfile(targetId, 15, loadedCount);
        }
        subscriptions.add(observable
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(list -> onCommentsLoaded(list), e -> onLoadError(e)));
    }

    /**
     * The snapshot's count and revision are the paging arguments. doOnNext updates the parent's
     * counts before applyReplies inserts the rows.
     */
    public void loadThread(CommentSnapshot snapshot, int i, boolean shouldSeekMore) {
        subscriptions.add(repository.getCommentsWithPages(snapshot.getItemId(),
                isProfile ? profileKey : null, targetId, snapshot.getCount(), snapshot.getRevision())
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnNext(list -> updateThreadCount(snapshot, list))
                .subscribe(list -> applyReplies(snapshot, i, shouldSeekMore, list), e -> onReplyError(e)));
    }

    public void refresh(boolean isRefresh) {
        // Sends a delete request for the current item.
        deleteComment();
    }

    /**
     * Callbacks check for a null view, but refreshView and updateListState do not.
     */
    public void attach(CommentView view) {
        this.view = view;
    }

    private enum InputMode { NEW, EDIT, ANSWER }

    public interface CommentView {
        void setRefreshing(boolean enabled);
        void showItems(List<ItemListAdapter.ListItem> items);
        void showErrorText(String title, String description);
        void showMessage(int id);
        void showListState(ListState state);
        void setCommentCount(int count);
        void onCommentAdded();
        void clearInput();
        void scrollToPosition(int position);
        void setLoading(boolean enabled);
        void setSendEnabled(boolean enabled);
    }

    public enum ListState { COMMENTS_EXIST, COMMENT_ADD_ONLY, NO_COMMENTS }
}
