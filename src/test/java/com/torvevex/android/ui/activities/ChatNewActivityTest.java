package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MyToolbar;
import com.torvevex.android.ui.views.PersonViewProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscription;

/**
 * The new-chat screen starts with its toolbar input and back button, and the profile placeholder's
 * loading flip can be started and released.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNewActivityTest {

    @Test
    public void chatNewStartsAndBackFinishes() {
        ChatNewActivity activity = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        MyToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.binding.input);
        toolbar.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personViewLoadAndRelease() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        PersonViewProfile view = new PersonViewProfile(context, null);
        Subscription subscription = view.load();
        assertFalse(subscription.isUnsubscribed());
        view.release();
        assertTrue(subscription.isUnsubscribed());
    }
}
