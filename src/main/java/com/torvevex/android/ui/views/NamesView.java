/*
 * Card with a names section and buttons to show info, open the names list, add a name, or change a
 * name or open privacy. Each click goes through one handler to a listener or to the shared
 * presenter from DefaultSmsManager. Opening names registers this view with that presenter, then
 * either shows its dialog or starts loading. setLoading swaps the section and empty view for a
 * progress indicator and restores their saved visibility afterwards. The casts in openNames and
 * onResult require the host context to be an AppCompatActivity.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.DialogPresenter;

import com.torvevex.android.apk.R;

import java.util.ArrayList;

import app.core.DefaultSmsManager;

import analytics.AnalyticsLogger2;

import rx.Subscription;

import app.binding.WidgetNamesBinding;

import app.model.ContactNumber;

import listeners.EmptyNamesState;
import listeners.ShowInfoListener;

public class NamesView extends RelativeLayout implements DialogPresenter.ResultListener {
    private NamesClickListener clickListener;
    public WidgetNamesBinding binding;
    private boolean unusedFlagB = false;
    private boolean unusedFlagC = false;
    /**
     * Picks the action for actionChangeNameOrOpenPrivacy: false calls onAddName and true calls
     * onOpenPrivacy.
     */
    private boolean privacyOpened = false;
    protected int selectedIndex = -1;
    ArrayList<Object> items = new ArrayList<>();
    /**
     * These values are captured on entering loading and reapplied on leaving it. If
     * setLoading(false) comes first, the defaults (section visible, empty view gone) are applied.
     */
    private int savedNamesVisibility = View.VISIBLE;
    private int savedMoreNamesVisibility = View.GONE;
    private String filterText = "";
    private long lastUpdateTime = 0;
    private boolean isEnabled = true;
    private EmptyNamesState emptyState = new EmptyNamesState() {};
    private ShowInfoListener showInfoListener;
    private Subscription subscription;

    public NamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        binding = WidgetNamesBinding.inflate(LayoutInflater.from(context),this, true);

        binding.listNames.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scroll container.
        binding.listNames.setNestedScrollingEnabled(false);
        binding.listNames.setFocusable(false);

        View.OnClickListener clickListener = view -> onViewClick(view);

        binding.actionShowInfo.setOnClickListener(clickListener);
        binding.actionOpenNames.setOnClickListener(clickListener);
        binding.actionChangeNameOrOpenPrivacy.setOnClickListener(clickListener);
        binding.actionAddName.setOnClickListener(clickListener);
        binding.actionOpenMoreNames.setOnClickListener(clickListener);

        // Clipping to the background outline trims children to the section's background shape.
        binding.namesSection.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        binding.namesSection.setClipToOutline(true);
    }

    private void onViewClick(View view) {
        handleClick(view);
    }

    private void openNames() {
        AnalyticsLogger2.ProfileEvents.trackBuyButtonTap();
        // Attaching first registers this view as the result listener before the presenter either
        // shows or loads.
        DefaultSmsManager.getInstance().getPresenter().attach((Activity) getContext(), this);
        // If the presenter has already loaded, its dialog is shown at once. Otherwise run starts
        // loading, and onResult shows the dialog when the presenter calls it.
        if (DefaultSmsManager.getInstance().getPresenter().isLoaded()) {
            DefaultSmsManager.getInstance().getPresenter().show(((AppCompatActivity) getContext()).getSupportFragmentManager(), 0);
        } else {
            DefaultSmsManager.getInstance().getPresenter().run();
        }
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.actionShowInfo) {
            if (showInfoListener != null) {
                showInfoListener.onShowInfo();
            }
        } else if (id == R.id.actionOpenNames || id == R.id.actionOpenMoreNames) {
            openNames();
        } else if (id == R.id.actionChangeNameOrOpenPrivacy) {
            if (clickListener != null) {
                if (!privacyOpened) {
                    clickListener.onAddName();
                } else {
                    clickListener.onOpenPrivacy();
                }
            }
        } else if (id == R.id.actionAddName) {
            if (clickListener != null) {
                clickListener.onAddName();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unsubscribing on detach stops any work that is tied to this view, if a subscription is
        // set.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    public void setLoading(boolean isLoading) {
        binding.loadingProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.title.setVisibility(isLoading ? View.GONE : View.VISIBLE);

        if (!isLoading) {
            binding.namesSection.setVisibility(savedNamesVisibility);
            binding.emptyViewNames.setVisibility(savedMoreNamesVisibility);
        } else {
            // Bringing the progress indicator to the front keeps it drawn above its siblings. The
            // current visibilities must be saved before hiding, or the saved values would be GONE
            // and restoring would leave both views hidden.
            binding.loadingProgress.bringToFront();

            savedNamesVisibility = binding.namesSection.getVisibility();
            savedMoreNamesVisibility = binding.emptyViewNames.getVisibility();
            binding.namesSection.setVisibility(View.GONE);
            binding.emptyViewNames.setVisibility(View.GONE);
        }
    }

    public void setNamesViewClickListener(NamesClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnShowInfoListener(ShowInfoListener showInfoListener) {
        this.showInfoListener = showInfoListener;
    }

    @Override
    public void onResult(ArrayList<ContactNumber> items, ContactNumber selected) {
        // The returned items and selection are not used, and the dialog is simply shown with
        // argument 0.
        DefaultSmsManager.getInstance().getPresenter().show(((AppCompatActivity) getContext()).getSupportFragmentManager(), 0);
    }

    public interface NamesClickListener {
        void onAddName();
        void onOpenPrivacy();
    }
}
