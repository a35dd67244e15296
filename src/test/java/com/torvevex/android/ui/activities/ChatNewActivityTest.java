package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MyToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-chat screen: opened from the messages screen, its toolbar input and back button, a typed
 * number's row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNewActivityTest {

    @Test
    public void messagesScreenNewMessageButtonOpensTheNewChat() {
        MessengerActivity messenger = Robolectric.buildActivity(MessengerActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        messenger.findViewById(R.id.fabSms).performClick();
        Intent started;
        do {
            started = shadowOf(messenger).getNextStartedActivity();
        } while (started != null && !ChatNewActivity.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("new chat not opened", started);
    }

    @Test
    public void chatNewStartsAndBackFinishes() {
        ChatNewActivity activity = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        MyToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.binding.input);
        toolbar.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedNumberRowOpensTheChatWithThatNumber() throws Exception {
        ChatNewActivity activity = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        View sendRow = activity.findViewById(R.id.sendMessageLayout);
        assertEquals("send row offered before a number is typed", View.GONE, sendRow.getVisibility());

        ((MyToolbar) activity.findViewById(R.id.toolbar)).binding.input.setText("+79005550101");
        for (long end = System.currentTimeMillis() + 20000; sendRow.getVisibility() != View.VISIBLE; Thread.sleep(10)) {
            assertTrue("no send row for the typed number", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        sendRow.performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("smsto", chat.getData().getScheme());
        assertEquals("79005550101", chat.getData().getSchemeSpecificPart().replaceAll("\\D", ""));
    }

    @Test
    public void textTypedAfterANumberHidesThatNumbersRow() throws Exception {
        ChatNewActivity activity = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        View sendRow = activity.findViewById(R.id.sendMessageLayout);
        MyToolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.binding.input.setText("+79005550101");
        for (long end = System.currentTimeMillis() + 20000; sendRow.getVisibility() != View.VISIBLE; Thread.sleep(10)) {
            assertTrue("no send row for the typed number", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }

        toolbar.binding.input.setText("zzqx");
        for (long end = System.currentTimeMillis() + 5000; sendRow.getVisibility() != View.GONE; Thread.sleep(10)) {
            assertTrue("send row still offers the earlier number", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
