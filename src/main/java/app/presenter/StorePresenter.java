package app.presenter;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SubscriptionSheet;

/**
 * Store billing. No billing library is part of this build, so the product list stays empty: the
 * subscription sheet opens without prices, nothing is bought and the account stays unpaid.
 */
public class StorePresenter extends DialogPresenter {

    @Override
    public void run() {
        loaded = true;
        if (listener != null) {
            listener.onResult(numbers, model);
        }
    }

    @Override
    public void onMessage(String status) {
    }

    @Override
    protected void showDialog(FragmentManager manager) {
        new SubscriptionSheet().show(manager, "SubscriptionSheet");
    }
}
