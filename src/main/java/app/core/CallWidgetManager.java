/*
 * Shows a call widget over other apps through the WindowManager and lets the user drag it up and
 * down. show picks the mode, then showWidget removes any previous widget and binds the new one to
 * the person and call info. In window mode it adds the view directly as a wrap-height window at
 * the saved Y position; otherwise it places the view inside a full-height container using a top
 * margin. The views, layout params, window manager, mode and drag offset are static and shared,
 * and show and removeWidget hold lock while changing them. Releasing a drag stores the new Y in
 * preferences for the next show.
 */
package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.CallWidgetContainer;
import com.torvevex.android.ui.views.CallWidgetView;

import app.model.ActiveCall;
import app.model.PersonInfo;

import analytics.AnalyticsLogger2;
import analytics.NetworkUtils;
import analytics.NotificationHelper2;

public class CallWidgetManager {
    public static CallWidgetContainer widgetContainer;
    public static CallWidgetView widgetView;
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private static boolean windowMode = true;
    protected static final Object lock = new Object();
    /**
     * Holds the saved position minus the finger's raw Y at touch-down, so the widget keeps its
     * offset under the finger while dragging.
     */
    private static int touchOffset;

    /**
     * Passing -1 uses the saved position, and any other value is used as the Y offset. Y is only
     * set in window mode, because container mode fills the screen height and places the widget
     * with a top margin instead.
     */
    private static WindowManager.LayoutParams createLayoutParams(int overrideYPosition) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        lp.height = windowMode ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.FILL_PARENT;
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.TOP;
        if (windowMode) {
            lp.y = overrideYPosition == -1 ? App.getPrefs().getShowWidgetPosition() : overrideYPosition;
        }
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = 6816040;
        return lp;
    }

    /**
     * Both fields are cleared even when removal throws, so the next show starts from nothing. In
     * container mode the widget view sits inside the container rather than directly in the window
     * manager, so its own removal may throw and land in the catch.
     */
    public static void removeWidget(Context context) {
        synchronized (lock) {
            try {
                if (widgetContainer != null) {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(widgetContainer);
                }
                if (widgetView != null) {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(widgetView);
                }
                widgetContainer = null;
                widgetView = null;
            } catch (Throwable ignored) {
                widgetContainer = null;
                widgetView = null;
            }
        }
    }

    /**
     * Runs under lock from show. removeWidget takes the same lock again, which Java allows for the
     * thread already holding it. The layout params and window manager are kept in fields for later
     * drag updates.
     */
    private static void showWidget(Context ctx, PersonInfo person, CallManager.CallInfo info) {
        removeWidget(ctx);
        widgetView = new CallWidgetView(ctx);
        bindWidget(person, info, false);
        layoutParams = createLayoutParams(-1);
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (windowMode) {
            try {
                windowManager.addView(widgetView, layoutParams);
                // The notification is posted only in window mode and only after the view was added
                // without throwing.
                if (App.getPreferences().isWidgetNotificationEnabled()) {
                    NotificationHelper2.showNotification(ctx, ctx.getString(R.string.sms_from_new) + " "
                            + person.getTitle(), "");
                }
            } catch (Throwable ignored) {
            }
        } else {
            widgetContainer = new CallWidgetContainer(ctx);
            RelativeLayout.LayoutParams containerLp =
                    new RelativeLayout.LayoutParams(-1, -2);
            containerLp.topMargin = App.getPrefs().getShowWidgetPosition();
            try {
                widgetContainer.addView(widgetView, containerLp);
                windowManager.addView(widgetContainer, layoutParams);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Does nothing until showWidget has created the view. The person is copied into a fresh
     * ActiveCall, so the widget works on its own object rather than the caller's.
     */
    public static void bindWidget(PersonInfo person, CallManager.CallInfo info, boolean isEditAction) {
        if (widgetView != null) {
            CallManager.CallListener listener = new CallManager.CallListener(new ActiveCall(), info);
            PersonInfo personClone = new ActiveCall();
            personClone.copyFrom(person);
            listener.setModel(personClone);
            listener.bindResult(widgetView);
            widgetView.setController(listener);
            // For edits, loaded comments show the auth error state; otherwise an online device
            // with a missing or unpinned person shows loading, and any other case refreshes.
            // Non-edit binds only show content.
            if (isEditAction) {
                listener.updateCurrentCall();
                if (person != null && person.isCommentsLoadedValue()) {
                    widgetView.showAuthError();
                } else {
                    if (NetworkUtils.isOnline() && (person == null || !person.isPinned())) {
                        widgetView.showLoading();
                    } else {
                        widgetView.refresh();
                    }
                }
            } else {
                widgetView.showContent();
            }
            setTouchHandling();
        }
    }

    private static void setTouchHandling() {
        widgetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // For example, a saved position of 300 touched at raw Y 350 gives an
                        // offset of -50, so moving the finger to 500 puts the widget at 450.
                        touchOffset = App.getPrefs().getShowWidgetPosition() - (int) event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        try {
                            // Clamps the Y position between 0 and three quarters of the display
                            // height, for example 1500 on a 2000-pixel display.
                            int limit = (int) (windowManager.getDefaultDisplay().getHeight() * 0.75);
                            int y = Math.min(Math.max(0, (int) event.getRawY() + touchOffset), limit);
                            if (windowMode) {
                                windowManager.updateViewLayout(widgetView, createLayoutParams(y));
                            } else {
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
                                lp.topMargin = y;
                                widgetContainer.updateViewLayout(widgetView, lp);
                            }
                        } catch (Throwable ignored) {
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        try {
                            int y = Math.min(Math.max(0, (int) event.getRawY() + touchOffset),
                                    (int) (windowManager.getDefaultDisplay().getHeight() * 0.75));
                            // Only the release is saved, so moves update the layout without
                            // touching preferences.
                            App.getPrefs().putInt(AppPrefs.PrefKey.SHOW_WIDGET_POSITION, y);
                        } catch (Throwable ignored) {
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public static void show(Context ctx, PersonInfo person, CallManager.CallInfo info, boolean isClickedWidget) {
        AnalyticsLogger2.setScreenName("CallWidget");
        if (isClickedWidget) {
            AnalyticsLogger2.WidgetEvents.trackWidgetShow(0);
        }
        synchronized (lock) {
            // The mode must be set before showWidget, because createLayoutParams and the add
            // branch read it. A clicked widget uses window mode.
            windowMode = isClickedWidget;
            showWidget(ctx, person, info);
        }
    }
}
