package com.torvevex.android.ui.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.*;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.RegistrationActivity.*;
import com.torvevex.android.ui.fragments.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;
import java.util.function.Consumer;

import app.api.ApiClient;
import app.core.AppPrefs;

/**
 * Each fragment a screen hosts in its tabs, pages or container is reached the way the app reaches
 * it (launch extra, tab click, host method) and is added, resumed and showing its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsShowTest {

    /** One fragment to reach: host intent, how the host switches to it, and a view of its layout. */
    private record Tab(String name, Intent intent, Consumer<ActivityController<? extends Activity>> open,
                       Class<? extends Fragment> fragment, int keyView) { }

    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Intent main() {
        return intent(MainActivity.class);
    }

    private static Intent main(String extra) {
        return main().putExtra("com.torvevex.android.ui.fragments.MainFragment." + extra, true);
    }

    private static Intent person(Class<? extends Activity> type) {
        return intent(type).putExtra("extra_phone_number", "+15551234567").putExtra("extra_source", "EXTERNAL");
    }

    /** Clicks a view of the resumed fragment of the given class, as a user tapping its tab. */
    private static Consumer<ActivityController<? extends Activity>> click(Class<? extends Fragment> in, int id) {
        return c -> {
            idle();
            View root = in == null ? c.get().getWindow().getDecorView()
                    : find(((FragmentActivity) c.get()).getSupportFragmentManager(), in).getView();
            root.findViewById(id).performClick();
        };
    }

    private static Consumer<ActivityController<? extends Activity>> main(Consumer<MainActivity> action) {
        return c -> action.accept((MainActivity) c.get());
    }

    private static Consumer<ActivityController<? extends Activity>> step(int step) {
        return c -> ((RegistrationActivity) c.get()).getFlow().setStep(step);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of exactly this class, searched through child managers; a resumed one wins. */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        Fragment found = null;
        for (Fragment f : fm.getFragments()) {
            Fragment candidate = f.getClass() == type ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (candidate != null && (found == null || candidate.isResumed())) found = candidate;
        }
        return found;
    }

    @Test
    public void everyTabShows() {
        // An app that has synced, and synced contacts today, so pages load their lists at once.
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, System.currentTimeMillis());
        List<Tab> tabs = new ArrayList<>();
        // Callers of openBansPage follow it with selectTab(3, false).
        Consumer<ActivityController<? extends Activity>> bans = main(a -> { a.openBansPage(); a.selectTab(3, false); });
        // MainActivity pages, opened by the launch extras MainFragment reads or by the host's methods.
        tabs.add(new Tab("main", main(), null, MainFragment.class, R.id.scrollView));
        tabs.add(new Tab("history", main("OPEN_CALLS"), null, ComboHistoryFragment.class, R.id.comboPager));
        tabs.add(new Tab("history/calls", main("OPEN_CALLS"), null, CallHistoryFragment.class, R.id.callsList));
        tabs.add(new Tab("history/contacts", main("OPEN_CONTACTS"), click(ComboHistoryFragment.class, R.id.switchContacts),
                ContactsListFragment.class, R.id.list));
        tabs.add(new Tab("history/dial", main("OPEN_CALLS"), click(ComboHistoryFragment.class, R.id.switchMakeCall),
                MakeCallFragment.class, R.id.dialKeypadView));
        tabs.add(new Tab("sms", main("OPEN_SMS"), null, MessagesFragment.class, R.id.newChatButton));
        tabs.add(new Tab("sms/list", main("OPEN_SMS"), null, SmsListFragment.class, R.id.recyclerView));
        tabs.add(new Tab("bans", main(), bans, BansListTabsFragment.class, R.id.switchBlacklist));
        tabs.add(new Tab("bans/calls", main(), bans, BansListFragment.class, R.id.callsList));
        tabs.add(new Tab("bans/sms", main(),
                bans.andThen(click(BansListTabsFragment.class, R.id.switchSms)), BansListFragment.class, R.id.recyclerView));
        tabs.add(new Tab("bans/blacklist", main(),
                bans.andThen(click(BansListTabsFragment.class, R.id.switchBlacklist)), BlacklistFragment.class, R.id.addButton));
        tabs.add(new Tab("my profile", main("OPEN_MY_PROFILE"), null, ProfileFragment.class, R.id.recyclerView));
        // The floating numcy button opens its tutorial on the first tap.
        Consumer<ActivityController<? extends Activity>> numcy = click(MainFragment.class, R.id.mainLayout);
        tabs.add(new Tab("main/numcy tutorial", main(), numcy, NumcyTutorialParentFragment.class, R.id.viewPager));
        tabs.add(new Tab("main/numcy tutorial page", main(), numcy, NumcyTutorialFragment.class, R.id.numcyDescription));
        tabs.add(new Tab("settings", main(), c -> c.newIntent(main()
                        .putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true)),
                SettingsFragment.class, R.id.toolBar));
        tabs.add(new Tab("notes", main(), main(MainActivity::openNotes), NotesListFragment.class, R.id.btnCreateNote));
        tabs.add(new Tab("search", main(), main(MainActivity::openSearch), SearchFragment.class, R.id.comboPager));
        // DialerActivity pages: calls first, the tabs' own buttons, a tel: number opens the dial page.
        Intent dialer = intent(DialerActivity.class);
        tabs.add(new Tab("dialer/calls", dialer, null, CallHistoryFragment.class, R.id.callsList));
        tabs.add(new Tab("dialer/contacts", dialer, click(null, R.id.switchContacts), ContactsListFragment.class, R.id.list));
        tabs.add(new Tab("dialer/dial", intent(DialerActivity.class).setData(Uri.parse("tel:5551234567")), null,
                MakeCallFragment.class, R.id.dialKeypadView));
        // Single-container screens.
        // PersonActivity waits for the server address, resolved once per test JVM; if an earlier test
        // left it pending, it gets the address the app falls back to when resolution fails.
        boolean[] resolved = {false};
        ApiClient.getInstance().getBaseUrlObservable().subscribe(url -> resolved[0] = true);
        tabs.add(new Tab("person", person(PersonActivity.class),
                c -> { if (!resolved[0]) ApiClient.getInstance().setBaseUrl("https://backend.example"); },
                ProfileFragment.class, R.id.recyclerView));
        tabs.add(new Tab("profile", person(ProfileActivity.class), null, ProfileFragment.class, R.id.recyclerView));
        tabs.add(new Tab("messenger", intent(MessengerActivity.class), null, SmsListFragment.class, R.id.recyclerView));
        tabs.add(new Tab("numworks", intent(NumWorksActivity.class), null, NumworksFragment.class, R.id.rvCatalog));
        tabs.add(new Tab("chat", intent(ChatActivity.class).setData(Uri.parse("smsto:+15551234567")), null,
                ChatFragment.class, R.id.sendMessageView));
        tabs.add(new Tab("chat new", intent(ChatNewActivity.class), null, ChatNewFragment.class, R.id.list));
        tabs.add(new Tab("start proxy", intent(StartProxyActivity.class), null, ProxyFragment.class, R.id.torvevexSplashView));
        tabs.add(new Tab("start proxy/permission", intent(StartProxyActivity.class),
                c -> ((StartProxyActivity) c.get()).showQuickFragment(), ProxyPermissionFragment.class, R.id.requestPermissionView));
        // RegistrationActivity steps, switched through its navigator.
        Intent reg = intent(RegistrationActivity.class);
        tabs.add(new Tab("reg phone", reg, null, PhoneEntryFragment.class, R.id.phoneInput));
        tabs.add(new Tab("reg country", reg, step(1), CountryPhoneFragment.class, R.id.countrySpinner));
        tabs.add(new Tab("reg code", reg, step(2), CodeEntryFragment.class, R.id.codeInput));
        tabs.add(new Tab("reg retry", reg, step(3), CodeRetryFragment.class, R.id.newCodeButton));
        tabs.add(new Tab("reg call wait", reg, step(4), CallWaitFragment.class, R.id.countdownText));
        tabs.add(new Tab("reg offline", reg, step(11), ProxyFragment.class, R.id.retryView));
        tabs.add(new Tab("settings/numcy", main(), main(MainActivity::openIconsPrefs), ReportFragment.class, R.id.contentLayout));

        List<String> failures = new ArrayList<>();
        for (Tab tab : tabs) {
            ActivityController<? extends Activity> controller = null;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> host =
                        (Class<? extends Activity>) Class.forName(tab.intent().getComponent().getClassName());
                controller = Robolectric.buildActivity(host, tab.intent()).setup();
                if (tab.open() != null) tab.open().accept(controller);
                idle();
                FragmentManager fm = ((FragmentActivity) controller.get()).getSupportFragmentManager();
                // Some hosts add it after background work: wait up to 5 s.
                Fragment f = find(fm, tab.fragment());
                for (int i = 0; i < 50 && (f == null || !f.isResumed()); i++, f = find(fm, tab.fragment())) {
                    Thread.sleep(100);
                    idle();
                }
                String problem = f == null || !f.isAdded() ? "not added (shown: " + fm.getFragments() + ")"
                        : !f.isResumed() ? "not resumed"
                        : f.getView() == null ? "no view"
                        : f.getView().findViewById(tab.keyView()) == null
                        ? "no " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(tab.keyView())
                        : null;
                if (problem != null) failures.add(tab.name() + ": " + tab.fragment().getSimpleName() + " " + problem);
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null && root.getCause() != root) root = root.getCause();
                StackTraceElement app = Arrays.stream(root.getStackTrace()).filter(e -> !e.getClassName().matches(
                        "(androidx?|java|jdk|sun|dalvik|libcore|org\\.robolectric|com\\.android)\\..*")).findFirst().orElse(null);
                failures.add(tab.name() + ": " + root + " at " + app);
            } finally {
                try {
                    // Only showing is checked; closing the screen and its leftover posts are not.
                    if (controller != null) controller.pause().stop().destroy();
                    idle();
                } catch (Throwable ignored) { }
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + tabs.size() + " tabs failed:\n" + String.join("\n", failures));
        }
    }
}
