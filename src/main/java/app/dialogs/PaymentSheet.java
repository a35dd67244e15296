/*
 * Shows a payment web page inside a bottom sheet that opens fully expanded and cannot be dragged.
 * getInstance hands out one shared fragment through double-checked locking on a volatile field.
 * onCreateView inflates the binding, shows the progress overlay and calls loadPaymentPage, which
 * picks a page path from the presenter's position, builds the URL and loads it into the WebView.
 * Each page start calls injectLocalStorage to place the session values in the page's localStorage,
 * and each page finish hides the overlay. When the view is destroyed, the binding is dropped and
 * the subscription status is refreshed.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;

import analytics.AccountUtils;
import analytics.AvatarUtils;
import analytics.ViewUtils;
import analytics.DisplayUtils;

import app.binding.PaywallWebViewBinding;
import app.core.DefaultSmsManager;
import app.core.SubscriptionStatusManager;
import app.core.RemoteConfig;

public class PaymentSheet extends BottomSheetDialogFragment {

    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees a fully
     * constructed fragment.
     */
    private static volatile PaymentSheet instance = null;
    private PaywallWebViewBinding binding;

    private void applyTopMargin(View view) {
        try {
            // 50 dp converted to pixels and rounded, used as the gap above the sheet content.
            int marginTop = Math.round(ViewUtils.dpToPx(50));

            // These params replace whatever the view had: full width, wrap-content height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(0, marginTop, 0, 0);
            view.setLayoutParams(params);
            view.requestLayout();
        } catch (Throwable ignored) {
        }
    }

    public static PaymentSheet getInstance() {
        // Read once into a local, so the fast path touches the volatile field only a single time.
        PaymentSheet localInstance = instance;
        if (localInstance == null) {
            synchronized (PaymentSheet.class) {
                // Re-read under the lock, because another thread may have created the instance
                // after the first check.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PaymentSheet();
                }
            }
        }

        return localInstance;
    }

    private void loadPaymentPage() {
        try {
            // Together with LOAD_NO_CACHE below, this makes every load fetch the page fresh.
            binding.webView.clearCache(true);

            int paymentType = DefaultSmsManager.getInstance().getPresenter().getPosition();
            String domain = RemoteConfig.getInstance().getDomain();
            // An empty domain from remote config falls back to the built-in default.
            if (TextUtils.isEmpty(domain)) {
                domain = "https://app.payments.example";
            }

            // Page path for the current payment mode
            String path = "";
            // Positions 0 to 3 take their paths from remote config and 4 takes a fixed path; any
            // other position leaves the path empty.
            switch (paymentType) {
                case 2:
                    path = RemoteConfig.getInstance().getSearchPath();
                    break;
                case 1:
                    path = RemoteConfig.getInstance().getHomePath();
                    break;
                case 0:
                    path = RemoteConfig.getInstance().getProfilePath();
                    break;
                case 3:
                    path = RemoteConfig.getInstance().getAdditionalPath();
                    break;
                case 4:
                    path = "/payment/numcy";
                    break;
            }

            // Covers both an unknown position and a remote-config path that came back empty.
            if (TextUtils.isEmpty(path)) {
                path = "/payment";
            }

            // No slash is added between the language and the path, so every path must carry its
            // own leading slash, as both built-in paths do; for example, language "en" with the
            // fallback gives domain + "/en/payment".
            String url = domain + "/" + DisplayUtils.getLanguage() + path;

            WebSettings settings = binding.webView.getSettings();
            // JavaScript and DOM storage are needed for the localStorage writes done through
            // evaluateJavascript in injectLocalStorage.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);

            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            binding.webView.setWebChromeClient(new WebChromeClient());
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the overlay shown in onCreateView.
                    setLoadingVisible(false);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Runs on every page start, including redirects and back navigation, so each
                    // loaded page receives the values again.
                    injectLocalStorage();
                }
            });

            binding.webView.setOnKeyListener(PaymentSheet::handleBackKey);

            binding.webView.loadUrl(url);
        } catch (Throwable ignored) {
        }
    }

    private static boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only on key-down while the WebView has history; otherwise false lets
        // the dialog handle back and close.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            WebView webView = (WebView) v;
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    private void onCloseClicked(View v) {
        try {
            dismiss();
        } catch (Throwable ignored) {
        }
    }

    private void setLoadingVisible(boolean visible) {
        try {
            // Exceptions, such as one from a binding already cleared in onDestroyView, are
            // swallowed.
            binding.progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTopMargin(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaywallWebViewBinding.inflate(inflater, container, false);

        final View root = binding.getRoot();
        // Waits for the first layout so that the dialog's sheet container exists; the listener
        // removes itself so this runs only once.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View bottomSheet = ((BottomSheetDialog) getDialog())
                        .findViewById(com.torvevex.android.apk.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With dragging off, the user closes the sheet through the close button or back; a
                // collapse from any other cause still dismisses it.
                behavior.setDraggable(false);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            // dismissAllowingStateLoss lets the dismissal go through even after
                            // the host has saved its state.
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        });

        // The overlay is shown before the load starts and is hidden in onPageFinished.
        setLoadingVisible(true);
        loadPaymentPage();
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ensures the dialog is gone when its view is torn down; the binding is cleared
        // afterwards, and late WebView callbacks fall into their catch blocks.
        dismissAllowingStateLoss();
        binding = null;
        // The subscription status is refreshed each time the sheet's view is torn down.
        SubscriptionStatusManager.refreshSubscriptionStatus();
    }

    // Passes the session to the page, or resets the payment state when the token is missing or expired
    public void injectLocalStorage() {
        try {
            String token = App.getInstance().getToken();
            String phone = App.getInstance().getPhoneNumber();
            long expire = App.getInstance().getTokenExpiry();

            // Expiry is compared with the current time in epoch milliseconds; on this path the
            // presenter runs and nothing is written to the page.
            if (TextUtils.isEmpty(token) || expire < System.currentTimeMillis()) {
                DefaultSmsManager.getInstance().getPresenter().run();
                return;
            }

            // requireContext throws when the fragment is detached, and the catch absorbs that.
            String theme = AccountUtils.isDarkTheme(requireContext()) ? "dark" : "light";

            binding.webView.evaluateJavascript("window.localStorage.setItem('token','" + token + "');", null);
            binding.webView.evaluateJavascript("window.localStorage.setItem('apk','1');", null);
            binding.webView.evaluateJavascript("window.localStorage.setItem('balance','" + App.getInstance().getBalance() + "');", null);
            binding.webView.evaluateJavascript("window.localStorage.setItem('theme','" + theme + "');", null);
            binding.webView.evaluateJavascript("window.localStorage.setItem('phoneNumber','" + phone + "');", null);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getTheme() {
        // The dialog is created with this theme rather than a style set in onCreate.
        return com.torvevex.android.apk.R.style.NoBackgroundDialogTheme;
    }
}
