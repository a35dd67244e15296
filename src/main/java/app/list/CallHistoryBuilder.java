/*
 * Turns stored call-history records for a list of numbers into list rows, and deletes those
 * records on request. setData supplies the selected number and the number list, which every other
 * method reads. getCallItems loads the records and returns either an empty-state row or a header
 * followed by one row per record. getNameItems returns a header plus one selectable row per
 * number, with the selected number moved to the front. observeDelete wraps deletion in an
 * Observable that does the work when subscribed.
 */
package app.list;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import analytics.AccountUtils;
import analytics.DateFormatter;
import analytics.PhoneNumberFormatter;
import ui.adapter.CommentListItems;
import app.list.items.CallHistoryItem;
import app.list.items.CallsHeaderItem;
import app.list.items.EmptyCallsItem;
import app.list.items.NameSelectItem;
import app.person.query.CallHistoryDb;

import rx.Observable;
import rx.Subscriber;

public class CallHistoryBuilder {

    private String selectedName = "";
    private List<String> names;

    private CallHistoryItem createCallHistoryItem(CallHistoryDb.HistoryRecord record, int position, int size) {
        // The duration is split as seconds: 3725 gives hours 1, minutes 2 (62 % 60), seconds 5.
        // Hours are not capped.
        int seconds = record.getDuration() % 60;
        int minutes = (record.getDuration() / 60) % 60;
        int hours = (record.getDuration() / 3600);
        String formatedDate = DateFormatter.format(DateFormatter.toDate(record.getDate()), "dd MMM yyyy, HH:mm");
        int icon = AccountUtils.getInstance().getAccountIcon(record.getAccountId());
        // With one number or none, every row gets -1. With several, indexOf gives the record's
        // number position, or -1 if that number is not in the list.
        int nameIndex = names.size() > 1 ? names.indexOf(record.getNumber()) : -1;
        return new CallHistoryItem(record.getId(), icon, record.getCallType(), nameIndex, formatedDate, minutes, seconds, hours, position == 0, position == size - 1);
    }

    private void addNameItem(List<CommentListItems.ListItem> result, int idx) {
        // The item id is the hash of the raw number, so duplicate numbers share an id. Row 0 is
        // flagged first and the last index is flagged last.
        NameSelectItem item = new NameSelectItem(names.get(idx).hashCode(),
                PhoneNumberFormatter.getInstance().maskNumber(names.get(idx)),
                names.get(idx), idx, idx == 0, idx == names.size() - 1);
        result.add(item);
    }

    private void addCallItem(List<CallHistoryDb.HistoryRecord> records, boolean showTitle, List<CommentListItems.ListItem> result, int idx) {
        // Without a title the first record gets position -1, so no row is flagged first.
        // getCallItems always passes true.
        int position = !showTitle && idx == 0 ? -1 : idx;
        result.add(createCallHistoryItem(records.get(idx), position, records.size()));
    }

    private List<CallHistoryDb.HistoryRecord> loadCalls() {
        return CallHistoryDb.getInstance().getCalls(names, 0, 1000);
    }

    private void deleteCalls(Subscriber<? super Void> subscriber) {
        // Any Throwable from the delete goes to onError, so the subscriber gets exactly one
        // terminal event.
        try {
            CallHistoryDb.getInstance().deleteCalls(names);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    private List<CommentListItems.ListItem> buildCallItems(List<CallHistoryDb.HistoryRecord> records, boolean showTitle) {
        List<CommentListItems.ListItem> result = new ArrayList<>();

        IntStream
                .range(0, records.size())
                .forEach(idx -> addCallItem(records, showTitle, result, idx));

        return result;
    }

    public Observable<Void> observeDelete() {
        // Nothing is deleted until subscription, and each new subscription deletes again.
        return Observable.create(subscriber -> deleteCalls(subscriber));
    }

    public List<CommentListItems.ListItem> getCallItems() {
        List<CallHistoryDb.HistoryRecord> records = loadCalls();
        List<CommentListItems.ListItem> result = new ArrayList<>();
        if (records.isEmpty()) {
            result.add(new EmptyCallsItem());
        } else {
            result.add(new CallsHeaderItem(false));
            result.addAll(buildCallItems(records, true));
        }
        return result;
    }

    public List<CommentListItems.ListItem> getNameItems() {
        List<CommentListItems.ListItem> result = new ArrayList<>();
        // With zero or one number the result is empty, with no header.
        if (names != null && names.size() > 1) {
            result.add(new CallsHeaderItem(true));
            // Removing and reinserting at 0 moves the selected number to the front, or inserts it
            // if absent. This changes the caller's list in place; repeated calls leave the order
            // the same.
            names.remove(selectedName);
            names.add(0, selectedName);

            IntStream
                    .range(0, names.size())
                    .forEach(idx -> addNameItem(result, idx));
        }
        return result;
    }

    public void setData(String fromHistory, List<String> names) {
        this.selectedName = fromHistory;
        // The caller's list is kept by reference, so getNameItems' reordering is visible to the
        // caller.
        this.names = names;
    }
}
