package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.ApiClientServerTest.await;
import static server.ApiClientServerTest.client;
import static server.ApiClientServerTest.register;
import static server.ApiClientServerTest.server;
import static server.ApiClientServerTest.eventually;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.torvevex.android.App;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.EditProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Supplier;

/**
 * Job 33 as the user does it: EditProfileActivity (opened as ProfileFragment opens it), the name
 * typed into its field, then an avatar and a branding image picked through its ImagePicker, each
 * sent by the job queue.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiClientServerTest.startServer();
    }
    private static <T> T until(Supplier<T> value) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) return found;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void nameAvatarAndBrandingReachTheServer() throws Throwable {
        V6AuthCheckModel a = register("+79991120200");
        State.Profile profile;
        synchronized (server.state) {
            profile = server.state.usersByToken.get(a.getAccessToken()).profile;
        }
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.nameInput)).setText("Ann Lee");
        eventually("name saved", () -> profile.firstName.equals("Ann") && profile.lastName.equals("Lee"));
        assertEquals("Ann", await(client().getMyProfile()).get(0).getProfileFirstName());

        pickImage(activity, R.id.avatarView, Uri.parse("content://media/external/images/media/7"));
        eventually("avatar uploaded", () -> profile.avatar);
        // The picked image is kept as the own avatar; the account's number stays.
        assertTrue(App.getPrefs().getProfileMyAvatar().startsWith("file:"));
        assertEquals(a.getPhoneNumber(), App.getInstance().getMyNumber());

        // Job 34: the branding image, through the same picker.
        pickImage(activity, R.id.branding, Uri.parse("content://media/external/images/media/8"));
        eventually("branding uploaded", () -> profile.branding);

        // The server serves the uploaded avatar under its base URL, on my own profile (kept as my
        // avatar) and in another user's look-up of my number.
        String link = await(client().getMyProfile()).get(0).getAvatar();
        assertTrue(link.startsWith(server.baseUrl() + "/"));
        assertEquals(link, App.getPrefs().getProfileMyAvatar());
        try (InputStream in = new URL(link).openStream()) {
            byte[] served = in.readAllBytes();
            synchronized (server.state) {
                assertArrayEquals(profile.avatarImage, served);
            }
        }
        register("+79991120201");
        assertEquals(link, await(client().getPersonProfileByPhone(a.getPhoneNumber(), 0, "")).get(0).getAvatar());
    }

    /** Taps the view, chooses the chooser's first item and returns a gallery image for GET_CONTENT. */
    private static void pickImage(Activity activity, int viewId, Uri picked) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(viewId).performClick();
        // The picker opens its chooser on the main looper from an io thread.
        Dialog chooser = until(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
        findList(chooser.getWindow().getDecorView()).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult request = until(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
