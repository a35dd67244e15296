package app.presenter;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SubscriptionSheet;

/**
 * Store billing. No billing library is part of this build, so no products load and nothing is
 * bought: the account stays unpaid.
 */
public class StorePresenter extends DialogPresenter {

    @Override
    public void run() {
        loaded = false;
    }

    @Override
    public void onMessage(String status) {
    }

    @Override
    protected void showDialog(FragmentManager manager) {
        new SubscriptionSheet().show(manager, "SubscriptionSheet");
    }
}
