package call;

import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.VideoProfile;

import com.torvevex.android.App;

import app.core.ImageRequestClient;
import app.jobs.NoteJob;
import app.person.query.CommentText;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the calls the in-call service hands over (a current call and at most one second call)
 * and carries out the in-call screen's actions on them.
 */
public class CallManager {

    public interface CallStateListener {
        void onStateChanged(Call call, int state);

        void onCallsChanged();
    }

    private static CallManager instance;

    private InCallService service;
    private CallStateListener listener;
    private CallInfo currentCall;
    private CallInfo secondCall;
    /**
     * Set when a second call arrives; while set, its state changes are reported as a change of
     * calls so the screen can place it.
     */
    private boolean pendingSecondCall = false;
    private boolean screenCreated = false;
    private boolean screenVisible = false;

    private final Call.Callback callCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            if (listener == null) {
                return;
            }

            listener.onStateChanged(call, state);
            if (pendingSecondCall && isSecondCall(call)) {
                listener.onCallsChanged();
            }
        }

        @Override
        public void onDetailsChanged(Call call, Call.Details details) {
            CallInfo info = find(call);
            if (info != null) {
                info.refresh();
            }
        }
    };

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public void setService(InCallService service) {
        this.service = service;
    }

    public boolean isScreenVisible() {
        return screenCreated && screenVisible;
    }

    /**
     * A first call becomes current; a call added while one is in progress becomes the second call.
     */
    public void onCallAdded(Call call) {
        final CallInfo info = new CallInfo(call);
        if (currentCall == null) {
            currentCall = info;
        } else if (secondCall == null) {
            secondCall = info;
            pendingSecondCall = true;
        } else {
            return;
        }

        call.registerCallback(callCallback);
        Observable.fromCallable(() -> {
            info.checkContact(App.getInstance());
            return info;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checked -> checked.notifyContactChecked(), error -> {
                });

        if (info == secondCall && listener != null) {
            listener.onCallsChanged();
        }
    }

    /**
     * Without a screen nobody releases the call, so it is released here.
     */
    public void onCallRemoved(Call call) {
        if (listener == null) {
            releaseCall(find(call));
        }
    }

    private CallInfo find(Call call) {
        if (currentCall != null && currentCall.getCall() == call) {
            return currentCall;
        }
        if (secondCall != null && secondCall.getCall() == call) {
            return secondCall;
        }
        return null;
    }

    public void setListener(CallStateListener listener) {
        this.listener = listener;
    }

    public CallInfo getCurrentCall() {
        return currentCall;
    }

    public CallInfo getSecondCall() {
        return secondCall;
    }

    public boolean hasSecondCall() {
        return secondCall != null;
    }

    public boolean hasHeldCall() {
        return secondCall != null && secondCall.isHolding();
    }

    public boolean isCurrentCall(Call call) {
        return currentCall != null && currentCall.getCall() == call;
    }

    public boolean isSecondCall(Call call) {
        return secondCall != null && secondCall.getCall() == call;
    }

    public int getState() {
        return currentCall != null ? currentCall.getState() : Call.STATE_DISCONNECTED;
    }

    public boolean needsLookup(CallInfo info) {
        return info != null && !info.isPrivateNumber() && !info.isLoading();
    }

    public void answer() {
        if (currentCall != null) {
            currentCall.getCall().answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    public void hangUp() {
        if (currentCall != null) {
            currentCall.getCall().disconnect();
        }
    }

    /**
     * Holds the current call, answers the ringing second call and makes it current. Fails when
     * there is no ringing second call or the current call cannot be held.
     */
    public boolean answerSecondCall() {
        if (secondCall == null || secondCall.getState() != Call.STATE_RINGING) {
            return false;
        }

        if (currentCall != null && currentCall.getState() == Call.STATE_ACTIVE) {
            if (!currentCall.hasCapability(Call.Details.CAPABILITY_HOLD)) {
                return false;
            }
            currentCall.getCall().hold();
        }

        secondCall.getCall().answer(VideoProfile.STATE_AUDIO_ONLY);
        promoteSecondCall();
        return true;
    }

    public void holdAndAnswer() {
        if (secondCall == null) {
            return;
        }

        if (currentCall != null) {
            currentCall.getCall().hold();
        }
        secondCall.getCall().answer(VideoProfile.STATE_AUDIO_ONLY);
        promoteSecondCall();
    }

    public void declineSecondCall() {
        if (secondCall != null) {
            secondCall.getCall().reject(false, null);
        }
    }

    /**
     * Rejects the ringing call, the second one if it rings, with an SMS when message is given.
     */
    public void rejectWithMessage(String message) {
        CallInfo target = secondCall != null && secondCall.getState() == Call.STATE_RINGING ? secondCall : currentCall;
        if (target != null) {
            target.getCall().reject(message != null, message);
        }
    }

    /**
     * Puts the current call on hold and resumes the second one; false when there is none.
     */
    public boolean swapCalls() {
        if (currentCall == null || secondCall == null) {
            return false;
        }

        currentCall.getCall().hold();
        secondCall.getCall().unhold();
        promoteSecondCall();
        return true;
    }

    public void promoteSecondCall() {
        if (secondCall == null) {
            return;
        }

        CallInfo previous = currentCall;
        currentCall = secondCall;
        secondCall = previous;
    }

    public void clearPending() {
        pendingSecondCall = false;
    }

    /**
     * Drops calls that have disconnected; a remaining second call moves up.
     */
    public void updateCalls() {
        if (secondCall != null && secondCall.getState() == Call.STATE_DISCONNECTED) {
            releaseCall(secondCall);
        }
        if (currentCall != null && currentCall.getState() == Call.STATE_DISCONNECTED) {
            releaseCall(currentCall);
        }
    }

    public void releaseCall(CallInfo info) {
        if (info == null) {
            return;
        }

        info.getCall().unregisterCallback(callCallback);
        if (info == currentCall) {
            currentCall = secondCall;
            secondCall = null;
        } else if (info == secondCall) {
            secondCall = null;
        }

        if (secondCall == null) {
            pendingSecondCall = false;
        }
    }

    /**
     * The screen is closing: it stops listening, and the calls it held are forgotten.
     */
    public void release() {
        releaseCall(secondCall);
        releaseCall(currentCall);
        listener = null;
        screenCreated = false;
        screenVisible = false;
        AudioRouteManager.getInstance().setListener(null);
    }

    public void cancelAccountSelection() {
        if (currentCall != null && currentCall.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
            currentCall.getCall().disconnect();
        } else if (secondCall != null && secondCall.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
            secondCall.getCall().disconnect();
        }
    }

    /**
     * Ends the call with this key once its number has been banned (the ban dialog queues the ban).
     */
    public void blockCall(String callKey) {
        CallInfo info = currentCall != null && currentCall.getKey().equals(callKey) ? currentCall
                : secondCall != null && secondCall.getKey().equals(callKey) ? secondCall : null;
        if (info != null) {
            info.getCall().disconnect();
        }
    }

    public void saveNote(String text) {
        if (currentCall == null) {
            return;
        }

        currentCall.setNote(text);
        CommentText.CommentTextStyle note = CommentText.getInstance().getNote(currentCall.getNumber());
        note.setText(text);
        ImageRequestClient.getInstance().submitRequest(new NoteJob(currentCall.getNumber(), note, "action_note_changed"));
    }

    public void playTone(char digit) {
        if (currentCall != null) {
            currentCall.getCall().playDtmfTone(digit);
            currentCall.addDialedDigit(digit);
        }
    }

    public void stopTone() {
        if (currentCall != null) {
            currentCall.getCall().stopDtmfTone();
        }
    }

    /**
     * A keypad closed while a key is held must not leave the tone playing.
     */
    public void setKeypadVisible(boolean visible) {
        if (!visible) {
            stopTone();
        }
    }

    public void setAudioRoute(int route) {
        if (service != null) {
            service.setAudioRoute(route);
        }
    }

    public void setMuted(boolean muted) {
        if (service != null) {
            service.setMuted(muted);
        }
    }

    /**
     * The route itself is kept by AudioRouteManager.
     */
    public void onAudioRouteChanged(int route) {
    }

    public void onCallActivated(Call call) {
        CallInfo info = find(call);
        if (info != null) {
            info.setTracked(true);
        }
    }

    public void onCallDisconnected(Call call) {
        CallInfo info = find(call);
        if (info != null) {
            info.setDisconnected();
        }
    }

    public void onScreenCreated() {
        screenCreated = true;
    }

    /**
     * A screen showing call controls gets the audio state at once.
     */
    public void onScreenShown() {
        AudioRouteManager.getInstance().notifyCurrentState();
    }

    public void setScreenVisible(boolean visible) {
        screenVisible = visible;
    }
}
