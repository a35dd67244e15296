package heartbeat;

/**
 * Marks a component that wants heartbeats recorded; HeartbeatController records none while no
 * listener is registered.
 */
public interface HeartbeatListener {
}
