/*
 * Search input that reports typing, submits, clears and focus changes to one SearchViewListener,
 * and mirrors a TextState it is notified about. Text pushed from the state goes through bindQuery,
 * which detaches the watcher first so model updates are not echoed back as user edits. A submit
 * fires from the search button, from the Done, Go or Send editor actions, or when the text ends in
 * a newline. As a collapsible action view, it clears the text, drops focus and hides the keyboard
 * on collapse, and it takes focus and shows the keyboard on expand.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.CollapsibleActionView;

import app.model.ChangeNotifier;
import app.model.TextState;

import analytics.KeyboardUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.binding.MySearchViewBinding;

public class MySearchView extends FrameLayout implements ChangeNotifier.ChangeListener, CollapsibleActionView {

    public interface SearchViewListener {

        void onSubmit();

        void onTextChanged(String text);

        void onClear();

        void onFocusChanged(boolean hasFocus);
    }
    public MySearchViewBinding binding;
    /**
     * This stays null until setViewListener is called, and every callback checks it, so events
     * that come earlier are dropped.
     */
    private SearchViewListener mViewListener = null;
    private TextWatcher mTextWatcher;

    public MySearchView(Context context) {
        super(context);
        init(context);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void bindAll(TextState state) {
        bindInputType(state.getMode());
        bindQuery(state.getText());
    }

    private void bindInputType(int type) {
        binding.searchInput.setInputType(type);
    }

    private void bindQuery(String query) {
        if(query == null) {
            return;
        }
        // Removing the watcher around setText keeps this programmatic change from reaching
        // onTextChanged. The selection is then moved to the end so the cursor sits after the new
        // text.
        binding.searchInput.removeTextChangedListener(mTextWatcher);
        binding.searchInput.setText(query);
        binding.searchInput.addTextChangedListener(mTextWatcher);
        binding.searchInput.setSelection(query.length());
    }

    private void init(final Context context) {
        binding = MySearchViewBinding.inflate(LayoutInflater.from(context),this, true);
        // In the layout editor, only the inflated layout is shown and no listeners or watcher are
        // attached.
        if(isInEditMode()) {
            return;
        }

        // afterTextChanged is overridden without calling super, so on each change only the code
        // below runs.
        mTextWatcher = new PhoneNumberFormattingTextWatcher() {
            @Override
            public synchronized void afterTextChanged(Editable s) {
                if(mViewListener == null) {
                    return;
                }
                // A trailing newline counts as a submit. The newline is deleted from the editable
                // before onSubmit fires, so "abc\n" leaves "abc" in the field.
                if(s.toString().endsWith("\n")) {
                    s.delete(s.length() - 1, s.length());
                    mViewListener.onSubmit();
                } else {
                    mViewListener.onTextChanged(s.toString());
                }
            }
        };

        binding.searchButton.setOnClickListener(view -> {
            if(mViewListener != null) {
                mViewListener.onSubmit();
            }
        });

        binding.searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if((actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND) && mViewListener != null) {
                mViewListener.onSubmit();
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });

        binding.searchInput.addTextChangedListener(mTextWatcher);
        binding.searchInput.setOnFocusChangeListener((view, hasFocus) -> {
            if(mViewListener != null) {
                mViewListener.onFocusChanged(hasFocus);
            }
        });

        binding.clearButton.setOnClickListener(view -> {
            // Tapping clear on an already empty field also drops focus, hides the keyboard and
            // broadcasts close-search intents to two screens. Either way the text is then emptied,
            // the watcher reports the empty string, and onClear follows.
            if(binding.searchInput.length() == 0) {
                binding.searchInput.clearFocus();
                KeyboardUtils.hide(view);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ChatListTabsFragment.ACTION_CLOSE_SEARCH"));
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BansListTabsFragment.ACTION_CLOSE_SEARCH"));
            }
            binding.searchInput.setText("");
            if(mViewListener != null) {
                mViewListener.onClear();
            }

        });
    }

    @Override
    public void onActionViewCollapsed() {
        // The text is cleared only when present, so the watcher does not report an empty string
        // for a field that is already empty.
        if (!TextUtils.isEmpty(binding.searchInput.getText())) {
            binding.searchInput.setText("");
        }
        KeyboardUtils.hide(binding.searchInput);
        binding.searchInput.clearFocus();
    }

    @Override
    public void onActionViewExpanded() {
        binding.searchInput.requestFocus();
        KeyboardUtils.show(binding.searchInput);
    }

    @Override
    public void onChange(Object state, int what) {
        if(!(state instanceof TextState)) {
            return;
        }

        // Notifications arriving off the main thread are ignored rather than posted, because views
        // may be touched only from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        TextState searchState = (TextState) state;

        // 1: query changed, 2: input type changed
        switch (what) {
            case 1:
                bindQuery(searchState.getText());
                break;
            case 2:
                bindInputType(searchState.getMode());
                break;
            default:
        }
    }

    @Override
    public void onChange(Object state) {
        if(!(state instanceof TextState)) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        TextState searchState = (TextState) state;
        // A full notification applies both the input type and the query.
        bindAll(searchState);
    }

    public void setViewListener(SearchViewListener listener) {
        mViewListener = listener;
    }
}
