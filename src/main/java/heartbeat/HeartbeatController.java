package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import b9.e_2;

import ea.b_2;

import g9.c_2;
import g9.d_2;
import g9.e0_2;
import g9.q_2;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records heartbeat timestamps into a store and hands them out as a compressed, encoded payload.
 * The store is cleared each time it is read.
 */
public class HeartbeatController implements HeartbeatSource, HeartbeatChecker {

    private final b_2<HeartbeatStore> storeProvider;
    private final Set<HeartbeatListener> listeners;
    private final Executor executor;
    private final b_2<oa.i_2> statsProvider;
    private final Context context;

    private HeartbeatController(final Context context, final String persistenceKey,
                                Set<HeartbeatListener> listeners, b_2<oa.i_2> statsProvider,
                                Executor executor) {
        // The lambda defers building the store until storeProvider.get() is first called.
        this(() -> HeartbeatController.newStore(context, persistenceKey), listeners, executor, statsProvider, context);
    }

    public static c_2<HeartbeatController> component() {
        // This key is declared as a dependency and also resolved in create, so both uses must
        // share this instance.
        e0_2 backgroundExecutor = e0_2.a(f9.a_2.class, Executor.class);
        return c_2.f(HeartbeatController.class, HeartbeatSource.class, HeartbeatChecker.class).b(q_2.k(Context.class))
                .b(q_2.k(e_2.class)).b(q_2.n(HeartbeatListener.class))
                .b(q_2.m(oa.i_2.class))
                .b(q_2.j(backgroundExecutor))
                .f(c -> HeartbeatController.create(backgroundExecutor, c))
                .d();
    }

    private static HeartbeatController create(e0_2 executor, d_2 c) {
        return new HeartbeatController(c.a(Context.class), c.a(e_2.class).n(),
                c.h(HeartbeatListener.class), c.c(oa.i_2.class), (Executor) c.d(executor));
    }

    private String buildHeartbeatJson() throws Exception {
        synchronized (this) {
            HeartbeatStore store = storeProvider.get();
            // Reading and clearing happen under the same lock as flushHeartbeats, so no record can
            // land between them and be dropped.
            List<HeartbeatEntry> entries = store.getEntries();
            store.clear();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < entries.size(); i++) {
                HeartbeatEntry entry = entries.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("agent", entry.getAgent());
                jsonObject.put("dates", new JSONArray(entry.getDates()));

                jsonArray.put(jsonObject);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("heartbeats", jsonArray);
            jsonObject.put("version", "2");


            final ByteArrayOutputStream ba = new ByteArrayOutputStream();
            // Bytes flow from JSON to gzip to URL-safe base64 with no line breaks or padding. The
            // inner try closes gzip first, so its trailer is encoded before the base64 stream
            // writes its final characters.
            try(final Base64OutputStream b64out = new Base64OutputStream(ba,
                    android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING)){
                try(OutputStream out = new GZIPOutputStream(b64out)){
                    out.write(jsonObject.toString().getBytes("UTF-8"));
                }
            }

            // Base64 output is ASCII, so reading it back as UTF-8 is lossless.
            return ba.toString("UTF-8");
        }
    }

    private static HeartbeatStore newStore(Context context, String persistenceKey) {
        return new HeartbeatStore(context, persistenceKey);
    }

    private Void flushHeartbeats() throws Exception {
        synchronized (this) {
            HeartbeatStore store = storeProvider.get();
            oa.i_2 user = statsProvider.get();
            store.record(System.currentTimeMillis(), user.a());
            return null;
        }
    }

    @Override
    public i7.j_2<String> getHeartbeats() {
        // Before the user unlocks the device the store is not read, and callers get an empty
        // string instead.
        if (!UserManagerCompat.isUserUnlocked(context)) {
            return i7.m_2.e("");
        }
        return i7.m_2.c(executor, this::buildHeartbeatJson);
    }

    @Override
    public synchronized HeartbeatChecker.Status checkHeartbeat(String userAgent) {
        long now = System.currentTimeMillis();
        HeartbeatStore heartbeatStore = storeProvider.get();
        if (heartbeatStore.isDue(now)) {
            heartbeatStore.markSent();
            return HeartbeatChecker.Status.GLOBAL;
        }
        return HeartbeatChecker.Status.NONE;
    }

    public i7.j_2<Void> flush() {
        // With no listeners registered, nothing is recorded.
        if (listeners.size() <= 0) {
            return i7.m_2.e(null);
        }

        if (!UserManagerCompat.isUserUnlocked(context)) {
            return i7.m_2.e(null);
        }

        return i7.m_2.c(executor, this::flushHeartbeats);
    }

    HeartbeatController(b_2<HeartbeatStore> storeProvider, Set<HeartbeatListener> listeners,
                        Executor executor, b_2<oa.i_2> statsProvider, Context context) {
        this.storeProvider = storeProvider;
        this.listeners = listeners;
        this.executor = executor;
        this.statsProvider = statsProvider;
        this.context = context;
    }
}
