/*
 * A banner whose look and footer action depend on a type set through setType: an expiry warning,
 * an open-by-numcy prompt or a no-connection notice. Footer taps either flip the stored "show
 * warning" preference or flip the numcy enabled status and broadcast it, choosing by type. While
 * attached, a local BroadcastReceiver listens for overlimit changes, which dismiss the banner, and
 * numcy updates, which refresh the shown balance. A fling on the top area also asks the listener
 * to dismiss. The visible and gone points are plain values kept for callers; the view itself never
 * reads them.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.binding.WarningExpireNumcyBinding;
import app.core.NumcyBroadcaster;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

public class ExpireNumcyWarningView extends LinearLayout {

    public WarningExpireNumcyBinding binding;
    private ExpireNumcyListener listener;
    /**
     * Both toggles start from stored state in initView and are changed only by footer taps.
     */
    private boolean showWarning = true;
    private boolean numcyEnabled = false;
    /**
     * Stored and returned unchanged through the getters and setters below; nothing in the view
     * reads these values.
     */
    private int visiblePoint = 0;
    private int gonePoint = 0;
    private BroadcastReceiver receiver;

    // 1: expire warning (yellow), 2: open by numcy (blue), 3: no connection (red)
    private int type = 1;

    public ExpireNumcyWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        binding = WarningExpireNumcyBinding.inflate(LayoutInflater.from(context), this, true);
        showWarning = App.getPrefs().isExpireNumcyWarning();
        numcyEnabled = NumcyBroadcaster.getInstance().isNumcyEnabled();
        binding.warningExpireImage.setOnClickListener(clickListener);
        binding.warningExpireNumcy.setOnClickListener(clickListener);
        binding.warningExpireBottomLayout.setOnClickListener(clickListener);
        binding.balanceLayout.setOnClickListener(clickListener);
        // The detector only reports whether a gesture was handled; the touch listener below
        // decides what to do with that.
        final GestureDetector swipeDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the top layout receiving the rest of the
                // gesture; only a fling is reported after the down event.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });
        binding.warningExpireTopLayout.setOnTouchListener((v, event) -> {
            boolean handled = swipeDetector.onTouchEvent(event);
            // Down events are handled only to keep the gesture coming, so they are excluded here;
            // a later handled event is what triggers onDismiss, while a plain tap does not.
            if (handled && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                if(listener!=null) listener.onDismiss();
            }
            // Returning the detector's result lets unhandled events fall through to the view's
            // normal handling.
            return handled;
        });
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Both overlimit actions dismiss the banner, whether the overlimit was turned on
                // or off.
                if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED")||
                        action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED")) {
                    if(listener!=null) listener.onDismiss();
                } else if (action.equals("PreferencesFragment.ACTION_NUMCY_UPDATE")) {
                    // Re-reads the balance from preferences on each update broadcast rather than
                    // from the intent.
                    binding.expireWarningBalance.setText(String.valueOf(App.getPreferences().getNumcyBalance()));
                }
            }
        };
    }

    /**
     * A field shared by the four clickable views so one method can route by view id.
     */
    View.OnClickListener clickListener = this::onViewClick;

    private void onViewClick(View view) {
        int id = view.getId();
        // The image and the numcy label lead to the same callback.
        if (id == R.id.warningExpireImage
                || id == R.id.warningExpireNumcy)
            onWarningImageClick();
        else if (id == R.id.warningExpireBottomLayout)
            onFooterClick();
        else if(id == R.id.balanceView)
            onBalanceClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED");
        filter.addAction("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED");
        filter.addAction("PreferencesFragment.ACTION_NUMCY_UPDATE");
        // Registering here and unregistering in onDetachedFromWindow ties the receiver's life to
        // the view being attached, so broadcasts sent while detached are missed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    private void onBalanceClick() {
        if(listener!=null)
            listener.onBalanceRequested();
    }

    private void onWarningImageClick() {
        if(listener!=null)
            listener.onWarningImageClicked();
    }

    private void onFooterClick() {
        // Type 1 persists the new preference before redrawing the icon, so the choice survives a
        // restart; with type 3 the footer is hidden by setType and cannot be tapped.
        if (type == 1) {
            showWarning = !showWarning;
            App.getPrefs().setExpireNumcyWarning(showWarning);
            updateBannerIcon();
        } else {
            numcyEnabled = !numcyEnabled;
            updateNumcyIcon();
            // Broadcasts the new enabled state after the icon has been redrawn.
            NumcyBroadcaster.refreshStatus(numcyEnabled);
        }
    }

    private void updateBannerIcon() {
        if (showWarning) {
            binding.warningExpireCheckImage.setPaddingRelative(0, 0, 0, 0);
            binding.warningExpireCheckImage.setBackground(null);
            binding.warningExpireCheckImage.setImageResource(R.drawable.expire_numcy_yellow);
        } else {
            // Converts 2 dp to px by truncation: at density 2.75 this gives 5 px.
            int padding = (int) (2 * getResources().getDisplayMetrics().density);
            binding.warningExpireCheckImage.setPaddingRelative(padding, padding, padding, padding);
            binding.warningExpireCheckImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
            binding.warningExpireCheckImage.setImageResource(R.drawable.ic_check_green);
        }
    }

    private void updateNumcyIcon() {
        if (numcyEnabled) {
            int padding = (int) (2 * getResources().getDisplayMetrics().density);
            binding.warningExpireCheckImage.setPaddingRelative(padding, padding, padding, padding);
            binding.warningExpireCheckImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
            binding.warningExpireCheckImage.setImageResource(R.drawable.ic_check_green);
        } else {
            binding.warningExpireCheckImage.setPaddingRelative(0, 0, 0, 0);
            binding.warningExpireCheckImage.setBackground(null);
            binding.warningExpireCheckImage.setImageResource(R.drawable.expire_numcy_blue);
        }
    }

    public int getExpireGonePoint() {
        return gonePoint;
    }

    public int getExpireVisiblePoint() {
        return visiblePoint;
    }

    public void updateTitle() {
        // The title string is a format string filled with the stored show value as text.
        binding.warningExpireTitle.setText(String.format(
                getContext().getString(R.string.expire_numcy_warning_title),
                String.valueOf(App.getPrefs().getNumcyWarningShowValue())));
    }

    public void setExpireGonePoint(int gonePoint) {
        this.gonePoint = gonePoint;
    }

    public void setExpireVisiblePoint(int visiblePoint) {
        this.visiblePoint = visiblePoint;
    }

    public void setListener(ExpireNumcyListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        // Each branch changes only the views it names, so views it leaves alone keep whatever an
        // earlier setType call gave them; a value other than 1 to 3 is stored but changes no view.
        this.type = type;
        if (type == 1) {
            updateTitle();
            updateBannerIcon();
            binding.topLayoutChecks.setVisibility(VISIBLE);
            binding.topLayoutWarningNumcy.setVisibility(GONE);
            binding.warningExpireTopLayout.setBackgroundResource(R.drawable.bg_expire_warning_top_yellow);
            binding.warningExpireBottomLayout.setBackgroundResource(R.drawable.bg_ripple_expire_warning_footer_yellow);
            binding.bottomActionText.setText(getContext().getString(R.string.not_show_again));
            binding.balanceLayout.setVisibility(GONE);
        } else if (type == 2) {
            binding.topLayoutChecks.setVisibility(GONE);
            binding.topLayoutWarningNumcy.setVisibility(VISIBLE);
            binding.warningExpireTopLayout.setBackgroundResource(R.drawable.bg_expire_warning_top_blue);
            binding.warningExpireBottomLayout.setBackgroundResource(R.drawable.bg_ripple_expire_warning_footer_blue);
            binding.balanceLayout.setVisibility(VISIBLE);
            // The balance shown here is refreshed later by the numcy update broadcast.
            binding.expireWarningBalance.setText(String.valueOf(App.getPreferences().getNumcyBalance()));
            binding.bottomActionText.setText(getContext().getString(R.string.expire_open_by_numcy));
            updateNumcyIcon();
        } else if (type == 3) {
            // The no-connection notice drops the footer, so there is no toggle action for this
            // type.
            binding.warningExpireBottomLayout.setVisibility(GONE);
            binding.warningExpireTopLayout.setBackgroundResource(R.drawable.bg_expire_warning_red);
            binding.warningExpireTitle.setText(R.string.numcy_warning_no_connect_title);
            binding.warningExpireTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            binding.warningExpireDescription.setText(R.string.numcy_warning_no_connect_desc);
            binding.warningExpireDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.numcy_floating_text));
            binding.warningExpireImage.setImageResource(R.drawable.ic_refresh_24_white);
        }
    }

    /**
     * Callbacks come from clicks, fling gestures and local broadcasts, all delivered to this view.
     */
    public interface ExpireNumcyListener {
        void onDismiss();
        void onWarningImageClicked();
        void onBalanceRequested();
    }
}
