package call;

import android.telecom.CallAudioState;

/**
 * Holds the last audio state the in-call service reported and tells the screen what changed.
 */
public class AudioRouteManager {

    public interface AudioRouteListener {
        void onMuteChanged(boolean isOn);

        void onSupportedRoutesChanged(int route);

        void onRouteChanged(int route);
    }

    private static AudioRouteManager instance;

    private AudioRouteListener listener;
    private boolean muted = false;
    private int route = CallAudioState.ROUTE_EARPIECE;
    private int supportedRoutes = CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_SPEAKER;

    public static synchronized AudioRouteManager getInstance() {
        if (instance == null) {
            instance = new AudioRouteManager();
        }
        return instance;
    }

    public void setListener(AudioRouteListener listener) {
        this.listener = listener;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getRoute() {
        return route;
    }

    public int getSupportedRoutes() {
        return supportedRoutes;
    }

    /**
     * Called with each state from InCallService.onCallAudioStateChanged; only the parts that
     * changed are reported.
     */
    public void onAudioStateChanged(CallAudioState state) {
        if (state == null) {
            return;
        }

        boolean muteChanged = state.isMuted() != muted;
        boolean supportedChanged = state.getSupportedRouteMask() != supportedRoutes;
        boolean routeChanged = state.getRoute() != route;
        muted = state.isMuted();
        supportedRoutes = state.getSupportedRouteMask();
        route = state.getRoute();

        if (listener == null) {
            return;
        }

        if (muteChanged) {
            listener.onMuteChanged(muted);
        }

        if (supportedChanged) {
            listener.onSupportedRoutesChanged(supportedRoutes);
        }

        if (routeChanged) {
            listener.onRouteChanged(route);
        }
    }

    /**
     * Reports the whole current state, for a screen that has just been set up.
     */
    void notifyCurrentState() {
        if (listener != null) {
            listener.onMuteChanged(muted);
            listener.onSupportedRoutesChanged(supportedRoutes);
            listener.onRouteChanged(route);
        }
    }
}
