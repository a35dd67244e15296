/*
 * Starts a new chat or a new note. It reads shared text and a notes flag from the intent, shows
 * the matching ChatNewFragment, and mirrors the toolbar input into the search view. returnResult
 * hands a chosen phone number back to the caller with RESULT_OK and finishes.
 */
package com.torvevex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.ChatNewFragment;
import com.torvevex.android.ui.views.MySearchView;

import analytics.TextHelper;

import base.BaseActivity;

import app.binding.ActivityChatNewBinding;

public class ChatNewActivity extends BaseActivity {

    private ActivityChatNewBinding binding;

    /**
     * Defaults when the intent has no extras: no preset text and chat mode rather than notes.
     */
    private String text = null;
    private boolean createNotes = false;

    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);

        readIntentExtras();
        setupContent();
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            text = extras.getString(Intent.EXTRA_TEXT);
            createNotes = extras.getBoolean("ChatNewFragment.ACTION_CREATE_NOTES");
        }
    }

    protected void setupContent() {
        binding = ActivityChatNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The notes flag picks the notes instance; otherwise the chat instance gets the shared
        // text, which is null when no EXTRA_TEXT was sent.
        replaceFragment(R.id.fragment, createNotes
                ? ChatNewFragment.newNotesInstance(Boolean.TRUE)
                : ChatNewFragment.newInstanceWithBody(text));

        binding.toolbar.binding.input.requestFocus();
        binding.toolbar.binding.backButton.setOnClickListener(ChatNewActivity.this::finishOnClick);
        // The fragment takes its query from the search view in toolBar, so what is typed here is
        // passed on to it.
        MySearchView searchView = findViewById(R.id.searchView);
        binding.toolbar.binding.input.addTextChangedListener(new TextHelper.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the whole toolbar text into searchInput, replacing what it
                // held before.
                searchView.binding.searchInput.setText(s.toString());
            }
        });
    }

    public void returnResult(String phoneNumber) {
        Intent intent = new Intent();
        // The number travels back under this key with RESULT_OK before the activity finishes.
        intent.putExtra("NotesFragment.NOTE_CREATE_NUMBER", phoneNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishOnClick(View v) {
        finish();
    }
}
