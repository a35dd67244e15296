package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiClient;
import app.core.PreferenceApplier;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.api.models.NumcyBalanceModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * The app's own ApiClient against the stand-in server, pointed at it through the Remote Config
 * stand-in's settings file (server_domain), as a run does.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientServerTest {

    /** One server for every class of this package that drives ApiClient: ApiClient is a singleton. */
    public static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null) return;
        server = new ApiServer().start(0);
        File file = File.createTempFile("remote_config", ".properties");
        file.deleteOnExit();
        try (FileWriter w = new FileWriter(file)) {
            w.write("server_domain=" + server.baseUrl() + "\nserver_domain_primary=true\n");
            // The two parameters RemoteConfig reads without a fallback, present as the console would have them.
            w.write("pay_error=\nweb_view_domains=\nneurowl_show=true\nauth_phone_show=true\n");
        }
        System.setProperty("torvevex.remote_config", file.getPath());
        // An earlier test class may have left the singleton resolved without the settings file.
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Subscribes and runs the main looper until the observable ends; rethrows its error. */
    public static <T> List<T> await(Observable<T> o) throws Throwable {
        List<T> items = new ArrayList<>();
        Throwable[] error = {null};
        boolean[] done = {false};
        o.subscribe(items::add, e -> {
            error[0] = e;
            done[0] = true;
        }, () -> done[0] = true);
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (error[0] != null) throw error[0];
        assertTrue("timed out", done[0]);
        return items;
    }

    /** Runs the main looper until condition holds (read under the server's lock), or fails after 20 s. */
    public static void eventually(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (server.state) {
                if (condition.getAsBoolean()) return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out: " + what);
    }

    /** Waits until DomainResolver has applied the base URL taken from the settings file. */
    static ApiClient client() throws Exception {
        boolean[] ready = {false};
        ApiClient.getInstance().setListener(() -> ready[0] = true);
        long end = System.currentTimeMillis() + 20000;
        while (!ready[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("127.0.0.1", ApiClient.getInstance().getHost());
        return ApiClient.getInstance();
    }

    /** The registration screens' order: auth get, precheck, SMS send, confirm, auth check. */
    public static V6AuthCheckModel register(String phone) throws Throwable {
        ApiClient api = client();
        BaseV2Model<V6AuthModel> auth = await(api.getAuthDetails(null, null, null, null, null, null)).get(0);
        String code = auth.getData().getCode();
        await(api.precheckAuth(phone));
        await(api.postProfiles(phone, code));
        String digits = server.smsCode(phone);
        assertNotNull(digits);
        await(api.confirmProfileObservable(phone, code, digits));
        V6AuthCheckModel check = await(api.getAuthCheck(code)).get(0).getData();
        assertTrue(check.isStatus());
        PreferenceApplier.saveProfile(check.getProfileId(), check.getAccessToken(), check.getDeviceId(), check.getPhoneNumber());
        return check;
    }

    @Test
    public void registrationThenNumcyBalance() throws Throwable {
        V6AuthCheckModel check = register("+79991110001");
        assertTrue(check.getProfileId() > 0);
        NumcyBalanceModel balance = await(client().getNumcyBalance()).get(0);
        assertEquals(0, balance.getBalance());
    }

    @Test
    public void lookupOfANumber() throws Throwable {
        register("+79991110003");
        PersonModel p = await(client().getPersonProfileByPhone("+79995558888", 0, "")).get(0);
        assertNotNull(p);
    }

    @Test
    public void commentAddedThenListed() throws Throwable {
        register("+79991110002");
        long id = await(client().postNoticeV6("+79995559999", "calls every day")).get(0);
        // As CommentPresenter calls it: (key, page size 15, count loaded so far).
        List<CommentModel> list = await(client().getCommentListObservable("+79995559999", 15, 0)).get(0);
        assertEquals(id, list.get(0).getId());
    }

    @Test
    public void noteAddedThenListed() throws Throwable {
        register("+79991110004");
        await(client().postPhoneNotice("+79995557777", "the plumber"));
        App.getInstance().setNotesCount(1);
        List<NoteModel> notes = await(client().getNotesObservable()).get(0);
        assertEquals(1, notes.size());
        assertEquals("the plumber", notes.get(0).getText());
    }

    @Test
    public void banAddedListedAndRemoved() throws Throwable {
        register("+79991110005");
        await(client().banUser("+79995556666"));
        await(client().getBans());
        await(client().deleteBan("+79995556666"));
    }

    @Test
    public void pushSettingsSetThenRead() throws Throwable {
        register("+79991110006");
        await(client().setPushSettings(1, 0, 1, 0, 1, 1, 1, 1));
        PushSettingsModel push = await(client().getPushSettings()).get(0);
        assertFalse(push.notifyComment);
    }

    @Test
    public void badTokenIsRefused() throws Throwable {
        register("+79991110007");
        PreferenceApplier.saveProfile(1, "not-a-token", 1, "+79991110007");
        try {
            await(client().getNumcyBalance());
            throw new AssertionError("accepted a bad token");
        } catch (AssertionError e) {
            throw e;
        } catch (Throwable e) {
            assertTrue(e.getMessage(), e.getMessage().contains("10003"));
        }
    }
}
