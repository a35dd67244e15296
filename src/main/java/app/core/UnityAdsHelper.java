package app.core;

import android.app.Activity;
import android.content.Context;

import com.torvevex.android.App;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state. placements keeps insertion order, which sets show priority, and loadedAds
 * holds each placement's loaded flag.
 */
public class UnityAdsHelper {
    private static final List<String> placements = new ArrayList<>();
    private static final Map<String, Boolean> loadedAds = new HashMap<>();

    /**
     * Duplicates are ignored, so each placement keeps its first position and flag.
     */
    private static void addPlacement(String placementId) {
        if (!placements.contains(placementId)) {
            placements.add(placementId);
            loadedAds.put(placementId, false);
        }
    }

    private static void clearPlacements() {
        placements.clear();
        loadedAds.clear();
    }

    private static class InitListener implements IUnityAdsInitializationListener {
        @Override
        public void onInitializationComplete() {
            loadAds();
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

        }
    }

    private static class LoadListener implements IUnityAdsLoadListener {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            try {
                loadedAds.put(placementId, true);
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

        }
    }

    // An ad is due when this returns 0, i.e. on every (counter + 1)-th call
    public static int getRotationIndex() {
        try {
            // For example, a counter of 2 gives an interval of 3, and stored counts 1, 2, 3 give
            // 1, 2, 0. Any exception returns -1, which never shows an ad.
            int interval = (int) RemoteConfig.getInstance().getUnityCounter() + 1;
            return App.getPrefs().getUnityCount() % interval;
        } catch (Throwable ignore) {
        }
        return -1;
    }

    public static synchronized void initAds(Context context) {
        try {
            if (!isAdsEnabled()) return;

            // Rebuilds the list with every loaded flag reset to false, then initializes the SDK
            // or, if it is already initialized, loads right away.
            clearPlacements();

            addPlacement("Test_Ad_Unity_Unity_First");
            addPlacement("Test_Ad_Unity_Unity_34_95");
            addPlacement("Test_Ad_Unity_Unity_Second");
            addPlacement("Test_Ad_Unity_Unity_24_95");
            addPlacement("Test_Ad_Unity_Unity_Third");
            addPlacement("Test_Ad_Unity_Unity_17_45");
            addPlacement("Test_Ad_Unity_Unity_14_95");
            addPlacement("Test_Ad_Unit_Unity_High");
            addPlacement("Test_Ad_Unity_Unity_7");
            addPlacement("Test_Ad_Unit_Unity_Med");
            addPlacement("Test_Ad_Unity_Unity_3_5");
            addPlacement("Test_Ad_Unit_Unity_Low");
            addPlacement("Test_Ad_Unit_Backfill_auto-eCPM_");

            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(context, "YOUR_UNITY_GAME_ID", false, new InitListener());
            } else {
                loadAds();
            }
        } catch (Throwable ignore) {
        }
    }

    public static boolean isAdsEnabled() {
        // A counter of 0 disables ads, and pro users never get them.
        return !SubscriptionStatusManager.isProEnabled() && RemoteConfig.getInstance().getUnityCounter() > 0;
    }

    public static void loadAds() {
        try {
            if (UnityAds.isInitialized()) {
                for (String placementId : placements) {
                    // Only placements not yet loaded are requested. addPlacement keeps both
                    // collections in step, so get never returns null here.
                    if (!loadedAds.get(placementId)) {
                        UnityAds.load(placementId, new LoadListener());
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public static void showAd(Activity activity, IUnityAdsShowListener listener) {
        try {
            if (!isAdsEnabled()) return;

            // Shows the first loaded placement in list order and resets the count to 1. Otherwise
            // the count grows by one. With a counter of 2, the count goes 1, 2, 3, an ad shows,
            // and the count returns to 1.
            if (getRotationIndex() == 0 && UnityAds.isInitialized()) {
                for (int i = 0; i < placements.size(); i++) {
                    if (loadedAds.get(placements.get(i))) {
                        UnityAds.show(activity, placements.get(i), new UnityAdsShowOptions(), listener);
                        App.getPrefs().setUnityCount(1);
                        return;
                    }
                }
            }

            App.getPrefs().setUnityCount(App.getPrefs().getUnityCount() + 1);
        } catch (Throwable ignore) {
        }
    }
}
