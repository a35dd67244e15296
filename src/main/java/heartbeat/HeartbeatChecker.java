package heartbeat;

/**
 * Tells a caller whether a heartbeat is due for the given user agent.
 */
public interface HeartbeatChecker {

    enum Status {NONE, GLOBAL}

    Status checkHeartbeat(String userAgent);
}
