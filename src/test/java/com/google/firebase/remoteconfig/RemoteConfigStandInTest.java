package com.google.firebase.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

/**
 * The remote-config stand-in serves the values of the settings file a run points it at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigStandInTest {

    @After
    public void tearDown() {
        System.clearProperty("torvevex.remote_config");
    }

    @Test
    public void valuesComeFromTheSettingsFile() throws Exception {
        File file = File.createTempFile("remote_config", ".properties");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("server_domain_primary=true\nserver_domain=http://127.0.0.1:8080\nunity_counter=3\n");
        }
        System.setProperty("torvevex.remote_config", file.getPath());

        assertTrue(FirebaseRemoteConfig.getInstance().fetchAndActivate().getResult());
        Map<String, FirebaseRemoteConfigValue> all = FirebaseRemoteConfig.getInstance().getAll();

        assertTrue(all.get("server_domain_primary").asBoolean());
        assertEquals("http://127.0.0.1:8080", all.get("server_domain").asString());
        assertEquals(3L, all.get("unity_counter").asLong());
    }

    @Test
    public void noFileMeansNoValues() {
        System.setProperty("torvevex.remote_config", "/nonexistent/remote_config.properties");

        assertFalse(FirebaseRemoteConfig.getInstance().fetchAndActivate().getResult());
        assertTrue(FirebaseRemoteConfig.getInstance().getAll().isEmpty());
    }
}
