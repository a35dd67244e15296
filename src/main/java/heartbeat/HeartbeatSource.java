/*
 * Source of heartbeat data delivered as a Task holding a string.
 */
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartbeatSource {

    Task<String> getHeartbeats();
}
