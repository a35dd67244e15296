package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class KeyboardUtils {

    public static void hide(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hide(view);
    }

    public static void hide(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void show(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void adjustWindow(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Watches the root's visible height. When the keyboard goes away while the search view has
     * focus, closeAction is sent as a local broadcast; when it appears, openAction (if given).
     */
    public static ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View searchView, final View root,
                                                                              final String closeAction, final String openAction) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean keyboardShown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int hidden = root.getRootView().getHeight() - visible.bottom;
                boolean shown = hidden > root.getRootView().getHeight() * 0.15f;
                if (shown == keyboardShown) return;
                keyboardShown = shown;
                String action = shown ? openAction : closeAction;
                if (!TextUtils.isEmpty(action) && (shown || searchView.hasFocus())) {
                    LocalBroadcastManager.getInstance(root.getContext()).sendBroadcast(new Intent(action));
                }
            }
        };
    }
}
