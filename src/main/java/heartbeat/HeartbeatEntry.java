package heartbeat;

import java.util.List;

/**
 * One user agent and the days (yyyy-MM-dd, UTC) a heartbeat was recorded for it.
 */
public class HeartbeatEntry {

    private final String agent;
    private final List<String> dates;

    HeartbeatEntry(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }

    public String getAgent() {
        return agent;
    }

    public List<String> getDates() {
        return dates;
    }
}
