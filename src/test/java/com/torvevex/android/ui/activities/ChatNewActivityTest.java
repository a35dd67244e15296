package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MyToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-chat screen starts with its toolbar input and back button.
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
}
