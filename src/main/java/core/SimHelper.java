package core;

import com.torvevex.android.App;

import analytics.AppLockChecker;

/**
 * SIM facts for the profile screen's SIM offer.
 */
public class SimHelper {

    public static boolean isDualSim() {
        return AppLockChecker.isMultiSim();
    }

    /**
     * The dialer's default SIM choice; -1 when none was chosen.
     */
    public static int getSimMode() {
        return App.getPrefs().getDialerDefaultSim();
    }
}
