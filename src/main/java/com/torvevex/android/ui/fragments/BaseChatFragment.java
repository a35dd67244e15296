package com.torvevex.android.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torvevex.android.apk.R;

import app.core.ContactSync;
import app.binding.FragmentChatBinding;
import app.dialogs.SmsActionsDialog;
import app.model.InputState;
import app.model.PersonInfo;
import app.presenter.ChatHeaderModel;
import app.presenter.NumberSpinnerPresenter;
import analytics.ContextMenuHelper;
import analytics.NotificationHelper;
import analytics.ViewUtils;

import java.util.ArrayList;

import listeners.ItemClickListener;
import items.CursorItem;

public abstract class BaseChatFragment extends BaseListFragment {

    protected FragmentChatBinding binding;

    protected int layoutId = R.layout.fragment_chat;

    /**
     * These initializers run during construction, before any lifecycle callback, so they get
     * whatever getActivity() returns at that moment.
     */
    protected NumberSpinnerPresenter presenter = new NumberSpinnerPresenter(new PersonInfo(), (AppCompatActivity) getActivity());
    protected ChatHeaderModel chatModel = new ChatHeaderModel("", new ArrayList<>(0), "", false, (AppCompatActivity) getActivity());

    /**
     * Unlike the base version, this switches views without the fade animation. It does nothing
     * while any of the three views is null.
     */
    @Override
    protected void showContentOrEmpty(boolean cursorEmpty) {
        if (emptyView == null || progressView == null || recyclerView == null) {
            return;
        }
        ViewUtils.hide(progressView);
        if (cursorEmpty) {
            ViewUtils.hide(recyclerView);
            ViewUtils.show(emptyView);
        } else {
            ViewUtils.show(recyclerView);
            ViewUtils.hide(emptyView);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // binding is dereferenced here, so onPrepareOptionsMenu must not run after onDestroyView has cleared it.
        if (binding.toolBar != null) {
            binding.toolBar.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs before openContactPicker, which only cancels notification 4097.
        ContactSync.refreshIfNeeded();
        openContactPicker();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (binding.toolBar != null) {
            AppCompatActivity ac = (AppCompatActivity) getActivity();
            ac.setSupportActionBar(binding.toolBar);
            ac.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Loader key and constraint are ignored; every loader gets the presenter's cursor.
     */
    @Override
    protected Cursor queryCursor(int loaderEventKey, String constraint) {
        return presenter.getCursor();
    }

    /**
     * The other extras are read only when TO_EXTRA is present. NEW_MESSAGE and MUC default to
     * false, and BODY is applied only if present. Without arguments, a default InputState is
     * returned.
     */
    protected InputState buildMessageArgs() {
        InputState args = new InputState();
        Bundle extraBundle = getArguments();
        if (null != extraBundle) {
            if (extraBundle.containsKey("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA")) {
                args.setTitle(extraBundle.getString("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA"));
                args.setVisible(extraBundle.getBoolean("com.torvevex.android.ui.fragments.BaseChatFragment.NEW_MESSAGE_EXTRA", false));
                args.setArchived(extraBundle.getBoolean("com.torvevex.android.ui.fragments.BaseChatFragment.MUC_EXTRA", false));
                if (extraBundle.containsKey("com.torvevex.android.ui.fragments.BaseChatFragment.BODY_EXTRA")) {
                    args.setTextAndNotify(extraBundle.getString("com.torvevex.android.ui.fragments.BaseChatFragment.BODY_EXTRA"), false);
                }
            }
        }
        return args;
    }

    protected ItemClickListener createItemClickListener() {
        return new ItemClickListener() {
            @Override
            public void onItemClick(View view, CursorItem item, int position) {
                // Only clicks reported with position 1337 open the dialog; all other positions are
                // ignored.
                if (position == 1337) {
                    ContextMenuHelper.ContactMenuItem contact = item.getMenuItem();
                    if (contact != null && contact.getKey() != null) {

                        SmsActionsDialog alert = SmsActionsDialog.create(contact.getLastSeen(), getActivity());
                        alert.show();

                    }
                }
            }
        };
    }

    protected void openContactPicker() {
        NotificationHelper.cancelNotification(getActivity(), 4097);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // binding is cleared before super.onDestroyView(), so nothing reached from super.onDestroyView() may use it.
        binding = null;
        super.onDestroyView();
    }
}
