/*
 * Keeps a process-wide, in-memory copy of two contact lists and the call log, and searches them by
 * number or name. getInstance lazily builds the single instance under double-checked locking. load
 * starts three independent Rx queries on the io scheduler and appends their results to the lists,
 * so the lists may still be empty right after load returns. Nothing empties the lists first, so a
 * second load adds the same rows again; clear drops the lists and the instance, and the next
 * getInstance starts a new, empty cache.
 */
package analytics;

import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.model.LogEntry;
import app.model.PersonInfo;
import app.model.Tag;
import app.person.query.CallHistoryDb;
import app.person.query.ContactDatabase;
import ui.adapters.CallLogAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactCache {
    /**
     * volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * cache.
     */
    public static volatile ContactCache instance;
    private ArrayList<Tag> secondaryContacts;
    private ArrayList<Tag> primaryContacts;
    private ArrayList<LogEntry> logEntries;
    private boolean loaded;

    public ContactCache() {
        secondaryContacts = new ArrayList<>();
        primaryContacts = new ArrayList<>();
        logEntries = new ArrayList<>();

        loaded = false;
    }

    /**
     * Returns without querying when the call-log permission is missing, leaving the list as it is.
     * With no observeOn, addAll runs on the io thread that ran the query, and a failed query
     * reaches onError, which ignores it.
     */
    private void loadPrimaryContacts() {
        if (!PermissionManager.hasCallLogPermission(DefaultSmsManager.getInstance().getContext())) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<ArrayList<Tag>>() {
            public void call(final Subscriber<? super ArrayList<Tag>> subscriber) {
                ArrayList<Tag> foundContacts = new ArrayList<>();
                try {
                    foundContacts = ContactDatabase.getInstance().loadPrimaryContacts();
                } catch (Throwable e) {
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(foundContacts);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ArrayList<Tag>>() {

            public void onNext(final ArrayList<Tag> contacts) {
                primaryContacts.addAll(contacts);
            }

            public void onCompleted() {
            }

            public void onError(final Throwable throwable) {
            }
        });
    }

    /**
     * Gated on the contacts permission, with results delivered on the main thread; search matches
     * against this list.
     */
    private void loadSecondaryContacts() {
        if (!PermissionManager.hasContactsPermission(DefaultSmsManager.getInstance().getContext())) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<ArrayList<Tag>>() {
            public void call(final Subscriber<? super ArrayList<Tag>> subscriber) {
                ArrayList<Tag> foundContacts = new ArrayList<>();
                try {
                    foundContacts = ContactDatabase.getInstance().loadSecondaryContacts();
                } catch (Throwable e) {
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(foundContacts);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<Tag>>() {

            public void onNext(final ArrayList<Tag> contacts) {
                secondaryContacts.addAll(contacts);
            }

            public void onCompleted() {
            }

            public void onError(final Throwable throwable) {
            }
        });
    }

    public static ContactCache getInstance() {
        if (instance == null) {
            synchronized (ContactCache.class) {
                if (instance == null) {
                    instance = new ContactCache();
                }
            }
        }
        return instance;
    }

    private void addLogEntries(final ArrayList<LogEntry> logEntries) {
        this.logEntries.addAll(logEntries);
    }

    /**
     * After this the old instance's lists are null and getInstance creates a new cache; code still
     * holding the old reference sees the nulls.
     */
    public void clear() {
        this.secondaryContacts = null;
        this.primaryContacts = null;
        this.logEntries = null;
        instance = null;
    }

    public ArrayList<Tag> getPrimaryContacts() {
        return primaryContacts;
    }

    public ArrayList<Tag> getSecondaryContacts() {
        return secondaryContacts;
    }

    /**
     * The three loads only start here and finish independently, in no fixed order, so loaded is
     * true before any list is filled.
     */
    public void load() {
        loadSecondaryContacts();
        loadPrimaryContacts();
        loadLogEntries();
        loaded = true;
    }

    /**
     * No permission check here. An exception from the query or from either CallLogAdapter
     * conversion goes to onLoadError, which does nothing, so the log stays unchanged.
     */
    private void loadLogEntries() {
        Observable.create(new Observable.OnSubscribe<ArrayList<LogEntry>>() {
            public void call(final Subscriber<? super ArrayList<LogEntry>> subscriber) {
                try {
                    final CallHistoryDb instance = CallHistoryDb.getInstance();
                    subscriber.onNext(CallLogAdapter.toLogEntries(CallLogAdapter.toCallItems(
                            instance.query(null, 0, -1, 0)
                    )));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                arrayList -> addLogEntries(arrayList),
                e -> onLoadError(e),
                () -> onLoadComplete()
        );
    }

    private static void onLoadError(Throwable e) {

    }

    private static void onLoadComplete() {

    }

    /**
     * Returns matching call-log entries first, then matching secondary contacts; text must not be
     * null, and an empty text gives an empty list.
     */
    public ArrayList<LogEntry> search(String text) {
        ArrayList<LogEntry> result = new ArrayList<>();

        if (text.isEmpty()) return result;

        // Text made only of digits is matched as a number; anything else, including "+" or spaces,
        // takes the name branch.
        if (text.matches("[0-9]+")) {
            List<String> matchedNumbers = new ArrayList<>();

            for (LogEntry logEntry : logEntries) {
                // Substring match on the stored number; stripping non-digits changes nothing here,
                // because text is already all digits.
                if (logEntry.getNumber().contains(text.replaceAll("[^0-9]", ""))) {
                    result.add(logEntry);
                    matchedNumbers.add(logEntry.getNumber());
                }
            }

            for (Tag c : secondaryContacts) {
                // A contact is skipped when its key lacks the text or exactly equals a number
                // already matched in the log. Example: text "555" with log number "15551234" and
                // contact keys "15551234" and "5559" yields the log entry plus only the "5559"
                // contact.
                if (!c.getKey().contains(text) || matchedNumbers.contains(c.getKey())) continue;

                // Each contact is returned as a new LogEntry whose person carries the contact
                // label as local name and its description as local avatar, with an empty note.
                LogEntry e = new LogEntry();
                e.number = c.getKey();
                PersonInfo i = new PersonInfo();
                i.setLocalName(c.getLabel());
                i.setLocalAvatar(c.getDescription());
                e.person = i;
                e.note = "";
                result.add(e);
            }
        } else {
            for (LogEntry logEntry : logEntries) {
                PersonInfo i = logEntry.getPersonInfo();
                // Case-insensitive substring match; a hit on any one of the average, local or
                // profile name is enough.
                if (!(i.getAverageName().toLowerCase().contains(text.toLowerCase())) &&
                        !(i.getLocalName().toLowerCase().contains(text.toLowerCase())) &&
                        !(i.getProfileName().toLowerCase().contains(text.toLowerCase())))
                    continue;

                result.add(logEntry);
            }

            // Matched by label, case-insensitively, with no check against entries already found in
            // the log, so one person can appear twice.
            for (Tag c : secondaryContacts) {
                if (!c.getLabel().toLowerCase().contains(text.toLowerCase())) continue;

                LogEntry e = new LogEntry();
                e.number = c.getKey();
                PersonInfo i = new PersonInfo();
                i.setLocalName(c.getLabel());
                i.setLocalAvatar(c.getDescription());
                e.person = i;
                e.note = "";
                result.add(e);
            }
        }

        return result;
    }
}
