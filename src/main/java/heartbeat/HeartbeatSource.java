package heartbeat;

/**
 * Supplies the pending heartbeats as an encoded string, asynchronously.
 */
public interface HeartbeatSource {

    i7.j_2<String> getHeartbeats();
}
