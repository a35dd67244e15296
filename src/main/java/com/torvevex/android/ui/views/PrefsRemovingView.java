/*
 * Confirmation screen for deleting the user's profile. The title shows the stored profile phone
 * number; Cancel goes back through MainActivity, and Continue asks SessionManager to fetch the
 * session status. The outcome arrives on the SessionCallback that register installs: close
 * finishes the removal through SettingsNavigator, and onError shows the error text. register must
 * therefore be called before Continue for either result to reach this view.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.rey.material.widget.RelativeLayout;

import app.binding.ViewRemovingBinding;
import app.core.SessionManager;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

public class PrefsRemovingView extends RelativeLayout {
    private View.OnClickListener clickListener = view -> PrefsRemovingView.this.onClick(view);

    /**
     * close casts the context to MainActivity, so this view must be hosted there.
     */
    private SessionManager.SessionCallback removalListener = new SessionManager.SessionCallback() {
        @Override
        public void close() {
            SettingsNavigator.finishRemoval((MainActivity) PrefsRemovingView.this.getContext());
        }

        @Override
        public void onError(String error) {
            PrefsRemovingView.this.binding.removingProfileMessage.showMessage(error, true, null);
        }
    };
    private ViewRemovingBinding binding;

    public PrefsRemovingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ViewRemovingBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvRemovingProfileBtnCancel.setOnClickListener(clickListener);
        binding.tvRemovingProfileBtnContinue.setOnClickListener(clickListener);
        updateTitle();
    }

    private void updateTitle() {
        try {
            String phone = App.getPrefs().getProfilePhoneNumber();
            String formatted = PhoneNumberFormatter.getInstance().formatForDisplay(phone);
            // The U+200E left-to-right mark keeps the number in left-to-right order when the title
            // is laid out right to left.
            binding.tvRemovingProfileTitle.setText(getContext().getString(R.string.profile_deletion_title, "\u200E" + formatted));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancel also requires a MainActivity context; an exception thrown while going back is printed
     * and ignored.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvRemovingProfileBtnCancel) {
            try {
                ((MainActivity) getContext()).onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.tvRemovingProfileBtnContinue) {
            performRemoval();
        }
    }

    private void performRemoval() {
        SessionManager.getInstance().fetchStatus();
    }

    public void scrollToTop() {
        binding.removingProfileScroll.scrollTo(0, 0);
    }

    public void register() {
        SessionManager.getInstance().setCallback(removalListener);
    }
}
