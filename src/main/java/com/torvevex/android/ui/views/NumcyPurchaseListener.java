package com.torvevex.android.ui.views;

import app.dialogs.PurchaseDialog;

/**
 * Purchase callbacks of a NumCy purchase started from the NumCy settings panel: a completed
 * purchase shows the panel again, which reloads its options.
 */
public class NumcyPurchaseListener implements PurchaseDialog.PurchaseListener {

    private final PrefsNumcy view;

    public NumcyPurchaseListener(PrefsNumcy view) {
        this.view = view;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onPurchase(String title, int price) {
        view.show();
    }

    @Override
    public void onDismissed() {
    }
}
