/*
 * Bottom sheet that shows a block of text with clickable links, reached through one lazily created
 * shared instance. setContent stores the text, which is copied into the view only when
 * onCreateView runs, so it must be set before the sheet is shown.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.binding.TextLinksBinding;

public class TextFragment extends BaseSheet {

    private static volatile TextFragment instance;

    /**
     * Double-checked locking on the class with a volatile field, so concurrent first calls create
     * only one instance.
     */
    public static TextFragment getInstance() {
        if (instance == null) {
            synchronized (TextFragment.class) {
                if (instance == null) {
                    instance = new TextFragment();
                }
            }
        }
        return instance;
    }

    private TextLinksBinding binding;

    /**
     * Shown as empty text if setContent is never called.
     */
    private String content = "";

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextLinksBinding.inflate(inflater, container, false);
        binding.contentText.setText(content);

        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.okButton.setOnClickListener(this::onOkClicked);

        // Any failure while adding links is swallowed, and the text is shown plain.
        try {
            Linkify.addLinks(binding.contentText, Linkify.ALL);
        }catch (Throwable ignored) {}

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void setContent(String text) {
        this.content = text;
    }
}
