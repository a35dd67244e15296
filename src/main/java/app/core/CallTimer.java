/*
 * Measures one call's duration from call-state events and holds that call's id in a process-wide
 * singleton. onEvent clears the times on state 1, marks the start on state 2 and the end on state
 * 3; getDuration then subtracts. callId is set separately through setCallId and uses -1 as "none".
 */
package app.core;

public class CallTimer {
    private static volatile CallTimer INSTANCE;

    private long elapsedBase = 0L;
    private long startTime;
    private long endTime;
    private int callId;

    private CallTimer() {
        startTime = 0;
        endTime = 0;
        callId = -1;
    }

    /**
     * Besides clearing the fields, this drops the singleton, so the next getInstance builds a
     * fresh object. A caller that kept the old reference goes on using a detached instance.
     */
    public void reset() {
        elapsedBase = 0;
        startTime = 0;
        endTime = 0;
        callId = -1;

        INSTANCE = null;
    }

    /**
     * Is 0 for a call that was never answered (no start mark). Between start and end it is
     * hugely negative; for example, startTime 1000 with endTime 0 gives -1000.
     */
    public long getDuration() {
        return startTime == 0 ? 0 : endTime - startTime;
    }

    public int getCallId() {
        return callId;
    }

    /**
     * State 1 clears the times but leaves callId untouched; any state other than 1, 2 or 3 is
     * ignored.
     */
    public void onEvent(CallManager.CallInfo callInfo) {
        switch (callInfo.getState()) {
            case 1: {
                elapsedBase = 0L;
                startTime = 0;
                endTime = 0;
                break;
            }
            case 2: {
                markStartTime();
                break;
            }
            case 3: {
                markEndTime();
                break;
            }
            default: {
                break;
            }
        }
    }

    public boolean hasCallId() {
        return callId != -1;
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void markEndTime() {
        endTime = System.currentTimeMillis();
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    /**
     * Double-checked locking on the class; volatile publishes the built instance to other threads.
     */
    public static CallTimer getInstance() {
        if (INSTANCE == null) {
            synchronized (CallTimer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallTimer();
                }
            }
        }
        return INSTANCE;
    }

}
