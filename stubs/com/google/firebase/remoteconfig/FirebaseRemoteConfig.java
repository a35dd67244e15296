// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): values come from a properties
// file, the path in system property "torvevex.remote_config" or else remote_config.properties in the app's files dir.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;


public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, FirebaseRemoteConfigValue> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Reads the settings file again; true when it held any value.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, FirebaseRemoteConfigValue> loaded = new HashMap<>();
        File file = settingsFile();
        if (file != null && file.isFile()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                properties.clear();
            }
            for (String key : properties.stringPropertyNames()) {
                loaded.put(key, new Value(properties.getProperty(key)));
            }
        }
        synchronized (values) {
            values.clear();
            values.putAll(loaded);
        }
        return Tasks.forResult(!loaded.isEmpty());
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        synchronized (values) {
            return new HashMap<>(values);
        }
    }

    private static File settingsFile() {
        String path = System.getProperty("torvevex.remote_config");
        if (path != null) {
            return new File(path);
        }
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return context != null ? new File(context.getFilesDir(), "remote_config.properties") : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static class Value implements FirebaseRemoteConfigValue {

        private final String value;

        Value(String value) {
            this.value = value.trim();
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public boolean asBoolean() {
            return value.matches("(?i)1|true|t|yes|y|on");
        }

        @Override
        public long asLong() {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }
}
