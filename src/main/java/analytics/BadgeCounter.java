/*
 * Sets the unread-count badge on the launcher icon through the ShortcutBadger library.
 * tryUpdateBadge wraps applyBadge and turns its exception into a boolean. applyBadge picks a
 * Badger through initBadger on first use and caches it in static fields that all later calls
 * share, along with the two component names. initBadger resolves the current home-screen package
 * and keeps the first listed Badger class that supports it, falling back to DefaultBadger. Each
 * update writes the count to one activity component and zero to the other.
 */
package analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import me.leolin.shortcutbadger.impl.AdwHomeBadger;
import me.leolin.shortcutbadger.impl.ApexHomeBadger;
import me.leolin.shortcutbadger.impl.DefaultBadger;
import me.leolin.shortcutbadger.impl.NewHtcHomeBadger;
import me.leolin.shortcutbadger.impl.NovaHomeBadger;
import me.leolin.shortcutbadger.impl.XiaomiHomeBadger;

import app.core.DefaultSmsManager;
import me.leolin.shortcutbadger.impl.AsusHomeBadger;
import me.leolin.shortcutbadger.impl.EverythingMeHomeBadger;
import me.leolin.shortcutbadger.impl.HuaweiHomeBadger;
import me.leolin.shortcutbadger.impl.LGHomeBadger;
import me.leolin.shortcutbadger.impl.OPPOHomeBader;
import me.leolin.shortcutbadger.impl.SamsungHomeBadger;
import me.leolin.shortcutbadger.impl.VivoHomeBadger;
import me.leolin.shortcutbadger.impl.ZTEHomeBadger;
import me.leolin.shortcutbadger.impl.SonyHomeBadger;
import me.leolin.shortcutbadger.Badger;
import me.leolin.shortcutbadger.ShortcutBadgeException;


public class BadgeCounter {

    private static final String logTag = "k0";
    /**
     * Set by initBadger to an activity in this app's package; it receives the real message count.
     */
    private static ComponentName messengerComponent = null;
    /**
     * Also set by initBadger; applyBadge always gives this component a badge of zero.
     */
    private static ComponentName startProxyComponent = null;
    private static String packageName = "";
    /**
     * Null until the first applyBadge call runs initBadger; after that it is reused for every
     * update.
     */
    private static Badger badger = null;

    /**
     * Order matters: initBadger keeps the first entry whose getSupportLaunchers() contains the home screen package,
     * so earlier entries take priority.
     */
    @SuppressWarnings("unchecked")
	private final static List<Class<? extends Badger>> badgerClasses = new LinkedList<>();

    static {
        BadgeCounter.badgerClasses.add(AdwHomeBadger.class);
        BadgeCounter.badgerClasses.add(ApexHomeBadger.class);
        BadgeCounter.badgerClasses.add(NewHtcHomeBadger.class);
        BadgeCounter.badgerClasses.add(NovaHomeBadger.class);
        BadgeCounter.badgerClasses.add(XiaomiHomeBadger.class);
        BadgeCounter.badgerClasses.add(LGHomeBadger.class);
        BadgeCounter.badgerClasses.add(SonyHomeBadger.class);
        BadgeCounter.badgerClasses.add(DefaultBadger.class);
        BadgeCounter.badgerClasses.add(EverythingMeHomeBadger.class);
        BadgeCounter.badgerClasses.add(AsusHomeBadger.class);
        BadgeCounter.badgerClasses.add(HuaweiHomeBadger.class);
        BadgeCounter.badgerClasses.add(OPPOHomeBader.class);
        BadgeCounter.badgerClasses.add(SamsungHomeBadger.class);
        BadgeCounter.badgerClasses.add(VivoHomeBadger.class);
        BadgeCounter.badgerClasses.add(ZTEHomeBadger.class);
    }

    /**
     * Logs the message and returns false instead of throwing. True only means no exception was
     * raised, and that includes the early return for the excluded manufacturer.
     */
    public static boolean tryUpdateBadge(Context context, int messageCount) {
        try {
            BadgeCounter.applyBadge(context, messageCount);
            return true;
        } catch (ShortcutBadgeException e) {
            Log.e(BadgeCounter.logTag, "Unable to execute badge:" + e.getMessage());
            return false;
        }
    }

    public static void applyBadge(Context context, int messageCount) throws ShortcutBadgeException {
        // When the manufacturer matches this string, ignoring case, nothing is done and nothing is
        // thrown, so the badger is never initialised on such devices.
        if("xiaomi".equalsIgnoreCase(Build.MANUFACTURER))
            return;
        if (BadgeCounter.badger == null) {
            BadgeCounter.initBadger(context);
        }
        try {
            // The count goes only to the messenger component and zero to the other one. If the
            // first call throws, the second is skipped.
            BadgeCounter.badger.executeBadge(context, BadgeCounter.messengerComponent, messageCount);
            BadgeCounter.badger.executeBadge(context, BadgeCounter.startProxyComponent, 0);
        } catch (Throwable e) {
            // Any Throwable, errors included, is rewrapped as ShortcutBadgeException, keeping only
            // its message.
            throw (new ShortcutBadgeException("Unable to execute badge:" + e.getMessage()));
        }
    }
    /**
     * Sets packageName and both component names before detecting the launcher, so they are filled
     * in even when detection fails.
     */
    private static void initBadger(Context context) {
        String homePackageName;
        // Uses the package of the app-wide context from DefaultSmsManager, not of the context
        // argument.
        BadgeCounter.packageName = DefaultSmsManager.getInstance().getContext().getPackageName();
        BadgeCounter.messengerComponent = new ComponentName(BadgeCounter.packageName, "com.torvevex.android.ui.activities.MessengerActivity");
        BadgeCounter.startProxyComponent = new ComponentName(BadgeCounter.packageName, "com.torvevex.android.ui.activities.StartProxyActivity");
        Log.d(BadgeCounter.logTag, "Finding badger");
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            // Resolves the default ACTION_MAIN / CATEGORY_HOME activity, which is the current home
            // screen. If nothing resolves, the NullPointerException is caught below and the
            // default badger is used.
            homePackageName = context.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                BadgeCounter.badger = new XiaomiHomeBadger();
                return;
            } else {
                // Instantiates each class in list order through its no-arg constructor until one
                // lists the home package. For example, if only the fourth entry matches, the first
                // three instances are discarded.
                for (Class<? extends Badger> badgerClass : BadgeCounter.badgerClasses) {
                    Badger currentBadger = badgerClass.newInstance();
                    if (currentBadger.getSupportLaunchers().contains(homePackageName)) {
                        BadgeCounter.badger = currentBadger;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Reflection failures and a null resolve result are only logged, and control falls
            // through to the default below.
            Log.e(BadgeCounter.logTag, e.getMessage(), e);
        }
        // Covers both cases: no class matched, or an exception cut the search short.
        if(BadgeCounter.badger == null)
            BadgeCounter.badger = new DefaultBadger();
        Log.d(BadgeCounter.logTag, "Current badger:" + BadgeCounter.badger.getClass().getCanonicalName());
    }
}
