package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Heartbeats of one persistence key, kept in the app's SharedPreferences: one entry per user agent
 * with the days it was recorded on, and the day a heartbeat was last sent, so one is due at most
 * once a day.
 */
public class HeartbeatStore {

    private static final String AGENT = "agent:";
    private static final String LAST_SENT = "last-sent";

    private final SharedPreferences prefs;

    public HeartbeatStore(Context context, String persistenceKey) {
        prefs = context.getSharedPreferences("heartbeat:" + persistenceKey, Context.MODE_PRIVATE);
    }

    private static String day(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public synchronized List<HeartbeatEntry> getEntries() {
        Map<String, Set<String>> byAgent = new TreeMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(AGENT)) {
                byAgent.put(e.getKey().substring(AGENT.length()), (Set<String>) e.getValue());
            }
        }
        List<HeartbeatEntry> entries = new ArrayList<>();
        byAgent.forEach((agent, dates) -> entries.add(new HeartbeatEntry(agent, new ArrayList<>(new TreeSet<>(dates)))));
        return entries;
    }

    /** Drops the entries; the last-sent day stays. */
    public synchronized void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(AGENT)) editor.remove(key);
        }
        editor.commit();
    }

    public synchronized void record(long time, String agent) {
        Set<String> dates = new HashSet<>(prefs.getStringSet(AGENT + agent, new HashSet<>()));
        dates.add(day(time));
        prefs.edit().putStringSet(AGENT + agent, dates).commit();
    }

    public synchronized boolean isDue(long now) {
        return !day(now).equals(prefs.getString(LAST_SENT, ""));
    }

    public synchronized void markSent() {
        prefs.edit().putString(LAST_SENT, day(System.currentTimeMillis())).commit();
    }
}
