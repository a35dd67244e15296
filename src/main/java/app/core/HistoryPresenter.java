/*
 * Builds the call-history list for one or more phone numbers and pushes it to a listener as view
 * states. The first page is assembled on the io scheduler after a short delay: an optional block
 * of number rows, then up to pageSize call rows. loadMore fetches further pages by offset and
 * splices them onto a copy of the current list. clear deletes the history for the numbers and then
 * reloads the first page. Results and errors reach the listener on the main thread through
 * dispatch.
 */
package app.core;

import analytics.AccountUtils;
import analytics.DateFormatter;
import analytics.PhoneNumberFormatter;

import app.model.CallEntry;
import app.model.ContactItem;
import app.model.DividerEntry;
import app.model.DividerItem;
import app.model.EmptyItem;
import app.model.HeaderItem;
import app.model.ListEntry;
import app.model.MoreEntry;

import app.person.query.CallHistoryDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HistoryPresenter {

    private final AccountUtils settings;

    private final Scheduler ioScheduler, mainScheduler;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final CallHistoryDb store;

    /**
     * pageSize is the fixed number of records per query; a full page is taken to mean more may
     * follow.
     */
    private final int loadDelayMs, pageSize = 10;

    /**
     * The number moved to the top of the number rows.
     */
    private String filter = "";

    private HistoryListener listener;

    private List<ListEntry> items;

    /**
     * Numbers whose history is shown and queried. With more than one, each call row carries its
     * number's index in this list.
     */
    private List<String> numbers;

    /**
     * Offset of the page being queried; loadMore advances it and clear resets it to zero.
     */
    private int offset = 0;

    public HistoryPresenter(CallHistoryDb store) {
        this.store = store;
        this.settings = AccountUtils.getInstance();
        ioScheduler = Schedulers.io();
        mainScheduler = AndroidSchedulers.mainThread();
        loadDelayMs = 300;
    }

    private void dispatch(ViewState state) {
        // States are dropped while no listener is attached.
        if (listener != null) listener.onState(state);
    }

    private void dispatchError(String errorMsg) {
        dispatch(new ViewState(errorMsg));
    }

    private List<ListEntry> toItems(List<CallHistoryDb.HistoryRecord> records, boolean shouldCreateMoreButton) {
        List<ListEntry> items = new ArrayList<>();
        IntStream.range(0, records.size())
                .forEach(i -> addItem(records, shouldCreateMoreButton, items, i));
        return items;
    }

    private void addItem(List<CallHistoryDb.HistoryRecord> records, boolean shouldCreateMoreButton, List<ListEntry> items, int i) {
        CallHistoryDb.HistoryRecord record = records.get(i);
        // Later pages pass -1 for their first record so it is not flagged as the start of a group;
        // only the first page's first row gets that flag. Every page's last record is flagged as
        // last.
        CallEntry callItem = createCallItem(record, i == 0 && !shouldCreateMoreButton ? -1 : i, records.size());
        items.add(callItem);
    }

    private CallEntry createCallItem(CallHistoryDb.HistoryRecord entity, int nextIndex, int totalCount) {

        // The duration in seconds is split into parts, and hours are not wrapped. For example,
        // 3725 gives 1 hour, 2 minutes and 5 seconds, and 90000 gives 25 hours.
        int seconds = entity.getDuration() % 60;
        int mins = (entity.getDuration() / 60) % 60;
        int hours = (entity.getDuration() / 3600);

        String dateAndTime = DateFormatter.format(DateFormatter.toDate(entity.getDate()), "dd MMM yyyy, HH:mm");

        int callType = settings.getCallType(entity.getType());

        int number = -1;
        // With a single number the index is -1. Otherwise it is the position after
        // buildNumberItems has reordered the list, or -1 if the record's number is not in it.
        if (numbers.size() > 1)
            number = numbers.indexOf(entity.getNumber());

        return new CallEntry(
                entity.getId(),
                callType,
                entity.getLabel(),
                number,
                dateAndTime,
                mins,
                seconds,
                hours,
                nextIndex == 0,
                nextIndex == totalCount - 1
        );
    }

    private List<CallHistoryDb.HistoryRecord> queryPage() {
        return store.getHistory(numbers, offset, pageSize);
    }

    private List<ListEntry> buildResultList() {
        List<CallHistoryDb.HistoryRecord> records = queryPage();
        List<ListEntry> items = new ArrayList<>();
        if (records.isEmpty()) {
            items.add(new EmptyItem());
        } else {
            items.add(new HeaderItem());
            items.add(new DividerItem());
            items.addAll(toItems(records, true));
            // A full page adds the load-more entry, which loadNextPage removes before appending
            // the next page; a shorter page ends the list.
            if (records.size() == pageSize) items.add(new DividerEntry());
        }
        return items;
    }

    private List<ListEntry> buildNumberItems() {
        List<ListEntry> numberItems = new ArrayList<>();
        if (numbers.size() > 1) {
            numberItems.add(new MoreEntry());
            // Removing and then inserting moves the filter number to the front, so [A, B, C] with
            // filter C becomes [C, A, B]. A filter that is not in the list gets inserted, making
            // it one longer. This changes numbers itself, which later queries and deletions use.
            numbers.remove(filter);
            numbers.add(0, filter);
            IntStream
                    .range(0, numbers.size())
                    .forEach(i -> addNumberItem(numberItems, i));
            numberItems.add(new HeaderItem());
            numberItems.add(new HeaderItem());
        }
        return numberItems;
    }

    private void addNumberItem(List<ListEntry> numberItems, int i) {
        ContactItem numberItem = new ContactItem(
                numbers.get(i).hashCode(),
                PhoneNumberFormatter.getInstance().formatForDisplay(numbers.get(i)),
                numbers.get(i),
                i,
                i == 0,
                i == numbers.size() - 1
        );
        numberItems.add(numberItem);
    }

    private void loadFirstPage() {
        dispatch(new ViewState(StateType.LOADING));
        // LOADING is sent at once; the result arrives at least loadDelayMs later, on the main
        // thread.
        subscriptions.add(Observable.<ViewState>create(this::loadInitial)
                .subscribeOn(ioScheduler)
                .delay(loadDelayMs, TimeUnit.MILLISECONDS)
                .observeOn(mainScheduler)
                .subscribe(this::dispatch, this::onLoadError));
    }

    private void loadInitial(Subscriber<? super ViewState> subscriber) {
        try {
            List<ListEntry> entries = new ArrayList<>();
            entries.addAll(buildNumberItems());
            entries.addAll(buildResultList());
            // Kept so that loadNextPage can extend this list.
            items = entries;
            subscriber.onNext(new ViewState(entries));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    private void onLoadError(Throwable throwable) {
        dispatchError(throwable.getMessage());
    }

    private void clearHistory(Subscriber<? super Object> subscriber) {
        try {
            store.deleteHistory(numbers);
            offset = 0;
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    private void onClearError(Throwable throwable) {
        dispatchError(throwable.getMessage());
    }

    private void loadNextPage(Subscriber<? super ViewState> subscriber) {
        try {
            // Copied so the list already handed to the listener is not changed in place.
            items = new ArrayList<>(items);
            // The trailing "more" item is replaced by the next page
            items.remove(items.size() - 1);
            List<CallHistoryDb.HistoryRecord> records = queryPage();
            if (records.size() > 0) {
                int lastIndex = items.size() - 1;
                // The row before the removed marker must be a call row. Clearing its first and
                // last flags lets the new page continue the same group.
                CallEntry lastItem = (CallEntry) items.get(lastIndex);
                items.set(lastIndex, lastItem.withPosition(false, false));
                List<ListEntry> nextPage = toItems(records, false);
                items.addAll(nextPage);
            }
            // A page shorter than pageSize, including an empty one, leaves the list without a
            // load-more entry.
            if (records.size() == pageSize) items.add(new DividerEntry());
            subscriber.onNext(new ViewState(items));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    private void onNextPageError(Throwable throwable) {
        dispatchError(throwable.getMessage());
    }

    public void loadMore() {
        // The offset moves before the query, so starting from offset 0 this loads records 10 to
        // 19.
        offset = offset + pageSize;
        subscriptions.add(Observable.<ViewState>create(this::loadNextPage)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(this::dispatch, this::onNextPageError));
    }

    public void clear() {
        dispatch(new ViewState(StateType.HISTORY_CLEAR));
        dispatch(new ViewState(StateType.LOADING));
        // The third argument runs on completion, so the list reloads only after the deletion
        // succeeds; an error ends in an ERROR state instead.
        subscriptions.add(Observable.<Object>create(this::clearHistory)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(HistoryPresenter::ignore, this::onClearError, this::loadFirstPage));
    }

    private static void ignore(Object value) {}

    public enum StateType {
        LOADING,
        RESULT,
        ERROR,
        CLEAR,
        HISTORY_CLEAR,
    }

    /**
     * At most one of items or error is set, depending on which constructor ran; LOADING and the
     * other plain states carry neither.
     */
    public static class ViewState {

        private final StateType type;

        private String error;

        private List<ListEntry> items;

        public ViewState(StateType type) {
            this.type = type;
        }

        public ViewState(List<ListEntry> items) {
            this.type = StateType.RESULT;
            this.items = items;
        }

        public ViewState(String error) {
            this.type = StateType.ERROR;
            this.error = error;
        }

        public List<ListEntry> getItems() {
            return items;
        }

        public String getError() {
            return error;
        }

        public StateType getType() {
            return type;
        }
    }

    public interface HistoryListener {
        void onState(ViewState state);
    }
}
