package com.torvevex.android.ui.activities;

import android.os.Bundle;

import base.BaseActivity;

import com.torvevex.android.ui.fragments.MessagesFragment;

/**
 * SMS launcher entry: the messages screen in a task of its own.
 */
public class MessengerActivity extends BaseActivity {
    private static final int CONTAINER_ID = android.R.id.content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, MessagesFragment.newInstance())
                    .commit();
        }
    }
}
