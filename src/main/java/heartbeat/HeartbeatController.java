/*
 * Records usage heartbeats in a HeartbeatStore and hands them out as a compressed string,
 * registered as a Firebase component that also serves HeartbeatSource and HeartbeatChecker. flush
 * stores the current user agent with the time, getHeartbeats drains the store into gzip-compressed
 * URL-safe Base64 JSON, and checkHeartbeat asks the store whether a heartbeat is due. Store access
 * is synchronized on this instance, and the storing and draining work runs on the injected
 * background executor. While the device user is locked, both task-returning calls finish at once
 * without touching storage.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.firebase.FirebaseApp;

import com.google.firebase.inject.Provider;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.components.Dependency;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.platforminfo.UserAgentPublisher;

public class HeartbeatController implements HeartbeatSource, HeartbeatChecker {

    /**
     * The private constructor's supplier builds a new HeartbeatStore on each get.
     */
    private final Provider<HeartbeatStore> storeProvider;
    private final Set<HeartbeatListener> listeners;
    private final Executor executor;
    private final Provider<UserAgentPublisher> statsProvider;
    private final Context context;

    private HeartbeatController(final Context context, final String persistenceKey,
                                Set<HeartbeatListener> listeners, Provider<UserAgentPublisher> statsProvider,
                                Executor executor) {
        this(() -> HeartbeatController.newStore(context, persistenceKey), listeners, executor, statsProvider, context);
    }

    /**
     * Requires Context, the FirebaseApp for its persistence key, a set of listeners, a user-agent
     * provider and the Background-qualified executor.
     */
    public static Component<HeartbeatController> component() {
        Qualified<Executor> backgroundExecutor = Qualified.qualified(Background.class, Executor.class);
        return Component.builder(HeartbeatController.class, HeartbeatSource.class, HeartbeatChecker.class).add(Dependency.required(Context.class))
                .add(Dependency.required(FirebaseApp.class)).add(Dependency.setOf(HeartbeatListener.class))
                .add(Dependency.requiredProvider(UserAgentPublisher.class))
                .add(Dependency.required(backgroundExecutor))
                .factory(c -> HeartbeatController.create(backgroundExecutor, c))
                .build();
    }

    private static HeartbeatController create(Qualified<Executor> executor, ComponentContainer c) {
        return new HeartbeatController(c.get(Context.class), c.get(FirebaseApp.class).getPersistenceKey(),
                c.setOf(HeartbeatListener.class), c.getProvider(UserAgentPublisher.class), c.get(executor));
    }

    /**
     * Entries are read and the store cleared under one lock. Each entry becomes an agent with its
     * dates, and the array is wrapped with version 2. Gzip writes into Base64, which writes into
     * the buffer; closing the inner stream finishes gzip and flushes Base64 before the buffer is
     * read.
     */
    private String buildHeartbeatJson() throws Exception {
        synchronized (this) {
            HeartbeatStore store = storeProvider.get();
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
            // URL_SAFE uses - and _ instead of + and /, NO_WRAP drops line breaks and NO_PADDING
            // drops trailing =, giving one unbroken line.
            try(final Base64OutputStream b64out = new Base64OutputStream(ba,
                    android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING)){
                try(OutputStream out = new GZIPOutputStream(b64out)){
                    out.write(jsonObject.toString().getBytes("UTF-8"));
                }
            }

            return ba.toString("UTF-8");
        }
    }

    private static HeartbeatStore newStore(Context context, String persistenceKey) {
        return new HeartbeatStore(context, persistenceKey);
    }

    /**
     * Records one entry with the current time and user agent; the null return only fits
     * Tasks.call.
     */
    private Void flushHeartbeats() throws Exception {
        synchronized (this) {
            HeartbeatStore store = storeProvider.get();
            UserAgentPublisher user = statsProvider.get();
            store.record(System.currentTimeMillis(), user.getUserAgent());
            return null;
        }
    }

    @Override
    public Task<String> getHeartbeats() {
        if (!UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(executor, this::buildHeartbeatJson);
    }

    /**
     * When the store reports a heartbeat is due, it is marked sent before GLOBAL is returned;
     * otherwise the result is NONE.
     */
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

    /**
     * With no listeners, or while the user is locked, this finishes at once with null and records
     * nothing.
     */
    public Task<Void> flush() {
        if (listeners.size() <= 0) {
            return Tasks.forResult(null);
        }

        if (!UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult(null);
        }

        return Tasks.call(executor, this::flushHeartbeats);
    }

    HeartbeatController(Provider<HeartbeatStore> storeProvider, Set<HeartbeatListener> listeners,
                        Executor executor, Provider<UserAgentPublisher> statsProvider, Context context) {
        this.storeProvider = storeProvider;
        this.listeners = listeners;
        this.executor = executor;
        this.statsProvider = statsProvider;
        this.context = context;
    }
}
