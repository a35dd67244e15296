package heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;


import com.google.android.gms.tasks.Task;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatControllerTest {

    private static JSONObject decode(Task<String> task) throws Exception {
        byte[] gzip = Base64.decode(task.getResult(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip))) {
            in.transferTo(json);
        }
        return new JSONObject(json.toString(StandardCharsets.UTF_8.name()));
    }

    @Test
    public void flushedHeartbeatsAreReadOnceAndOneIsDueADay() throws Exception {
        UserAgentPublisher agent = () -> "fire-core/20.3.3";
        HeartbeatStore store = new HeartbeatStore(RuntimeEnvironment.getApplication(), "key");
        HeartbeatController controller = new HeartbeatController(() -> store,
                Collections.singleton(new HeartbeatListener() {}), Runnable::run, () -> agent,
                RuntimeEnvironment.getApplication());

        assertTrue(controller.flush().isSuccessful());
        JSONObject payload = decode(controller.getHeartbeats());
        assertEquals("2", payload.getString("version"));
        JSONArray beats = payload.getJSONArray("heartbeats");
        assertEquals(1, beats.length());
        assertEquals("fire-core/20.3.3", beats.getJSONObject(0).getString("agent"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(day.format(new Date()), beats.getJSONObject(0).getJSONArray("dates").getString(0));

        assertEquals(0, decode(controller.getHeartbeats()).getJSONArray("heartbeats").length());

        assertEquals(HeartbeatChecker.Status.GLOBAL, controller.checkHeartbeat("fire-core/20.3.3"));
        assertEquals(HeartbeatChecker.Status.NONE, controller.checkHeartbeat("fire-core/20.3.3"));
    }
}
