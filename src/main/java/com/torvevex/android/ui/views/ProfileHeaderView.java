package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Header area of the profile screen that carries the profile's toasts.
 */
public class ProfileHeaderView extends FrameLayout {

    /**
     * Offer card shown in the header: free checks or buying NumCy.
     */
    public enum ContactCard {
        CHECKS, NUMCY
    }

    private final ProfileToastContainerView toastContainer;

    public ProfileHeaderView(Context context) {
        this(context, null);
    }

    public ProfileHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toastContainer = new ProfileToastContainerView(context);
        addView(toastContainer);
    }

    public void setContactCard(ContactCard card, ProfileToastContainerView.ToastActions actions) {
        toastContainer.setContactCard(card, actions);
    }

    public void showStatus(String message, ProfileToastContainerView.ToastActionCallbacks callbacks) {
        toastContainer.showStatus(message, callbacks);
    }
}
