package app.jobs;

import android.text.TextUtils;

import analytics.EmptyAction;
import app.api.ApiClient;
import app.core.DefaultSmsManager;
import app.core.EventFormatter;
import app.core.NumcyBroadcaster;
import app.core.PersonManager;
import app.model.PersonInfo;
import app.person.query.ContactDatabase;
import app.person.query.UnreadCounter;

import com.torvevex.android.App;

import java.util.ArrayList;

/**
 * Blocks or unblocks numbers locally in onAdded() and on the server in onRun(). Each input number is first
 * expanded into its related numbers.
 */
public class BanJob extends BaseJob {

    private ArrayList<String> numbers = new ArrayList<>();
    private boolean block;

    public BanJob(String number, boolean block, String actionDoneAfterJobExecuted) {
        // The tag prefers the profile server id over the raw number, e.g. server id 42 gives
        // "bans:42". Numbers of one profile then share a tag. resolveNumber is static because it
        // runs before any field is set.
        super("bans:" + resolveNumber(number), actionDoneAfterJobExecuted,
                1);
        numbers.add(number);
        this.block = block;
        this.action = actionDoneAfterJobExecuted;
    }

    private static String resolveNumber(String number) {
        PersonInfo p = PersonManager.getInstance().getPerson(number, true);
        if (p.getProfileServerId() > 0)
            return String.valueOf(p.getProfileServerId());
        return number;
    }

    public BanJob(ArrayList<String> numbers, boolean block, String actionDoneAfterJobExecuted) {
        // numbers must be non-empty, since get(0) throws on an empty list. Only the first entry
        // decides the tag.
        super("bans:" + resolveNumber(numbers.get(0)), actionDoneAfterJobExecuted,
                1);
        // The caller's list is kept as is, not copied.
        this.numbers = numbers;
        this.block = block;
        this.action = actionDoneAfterJobExecuted;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        for (String number : numbers) {
            // Null or empty entries are skipped here and in onAdded().
            if (!TextUtils.isEmpty(number)) {
                ArrayList<String> blocksForSync = new ArrayList<>();
                // Only the first list is used; the other two are discarded.
                PersonManager.fillNumbers(number, blocksForSync, new ArrayList<>(), new ArrayList<>(), true);

                for (String blockNumber : blocksForSync) {
                    // One request goes out per related number, and no result is handled.
                    if (block)
                        ApiClient.getInstance().banUser(blockNumber).subscribe(EmptyAction.create());
                    else {
                        ApiClient.getInstance().deleteBan(blockNumber).subscribe(EmptyAction.create());
                    }
                }
            }
        }


    }

    @Override
    public void onAdded() {
        super.onAdded();

        ContactDatabase contactDatabase = ContactDatabase.getInstance();
        UnreadCounter unreadCounter = UnreadCounter.getInstance();

        for (String number : numbers) {
            if (!TextUtils.isEmpty(number)) {

                ArrayList<String> blocks = new ArrayList<>();
                PersonManager.fillNumbers(number, blocks, new ArrayList<>(), new ArrayList<>(), true);
                // All related numbers of one input number are saved in one batch.
                ArrayList<ContactDatabase.NumberRecord> allNumbers = new ArrayList<>();
                for (String phoneNumbers : blocks) {
                    ContactDatabase.NumberRecord n = contactDatabase.getOrCreate(phoneNumbers);
                    n.setBlocked(block);
                    n.setNumber(phoneNumbers);
                    allNumbers.add(n);
                }
                contactDatabase.saveRecords(allNumbers);
                if (block) {
                    // The event and the main-screen broadcast are sent on block only, not on
                    // unblock.
                    EventFormatter.sendEvent(2, 0, 2, number);
                    DefaultSmsManager.broadcastExtra("com.torvevex.android.ui.fragments.MainFragment.SOME_EVENT_OCCURRED", "", null);
                }

                PersonInfo personInfo = PersonManager.getInstance().getPerson(number, false);
                long pid = personInfo.getProfileId();
                // Runs only for a positive profile id. The read flag follows block: blocking marks
                // the item read, unblocking marks it unread.
                if (pid > 0) {
                    UnreadCounter.UnreadItem item = unreadCounter.createItem(pid);
                    item.setRead(block);
                    unreadCounter.update(item, true);
                }
            }

            // Runs for every entry, empty ones included.
            PersonManager.getInstance().resetPerson();

        }

        // action must not be null, because equals is called on it.
        if (action.equals("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED")) {
            App.getInstance().setPersonsChanged(true);
        }
        if (action.equals("CALLS_MASS_SELECTION")) {
            DefaultSmsManager.broadcastExtra(action, "CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        } else {
            // These broadcasts are held back while isPlayGameEnabled is true.
            if (!NumcyBroadcaster.getInstance().isPlayGameEnabled())
                DefaultSmsManager.broadcastExtra(action, "com.torvevex.android.managers.PersonManager.BAN", String.valueOf(block));
        }
        if (!NumcyBroadcaster.getInstance().isPlayGameEnabled()) {
            DefaultSmsManager.broadcastExtra("action_bans_changed", "", null);
            DefaultSmsManager.broadcastExtra("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED", "", null);
            DefaultSmsManager.broadcastExtra("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED", "", null);
            DefaultSmsManager.broadcastExtra("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED", "", null);
            DefaultSmsManager.broadcastExtra("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED", "", null);
        }


    }


}
