/*
 * A purchase panel that shows a balance and four product tiles, and opens a purchase for the tile
 * the user taps. setPurchases (also reached through showProducts) copies the given items into
 * purchaseItems and writes each matching item's formatted price onto its tile. buy later searches
 * that same list by product-id string resource, so setPurchases must run before a tap can open
 * anything. Cancel and every tile tap hide the panel.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.NumcyPurchaseViewBinding;
import app.core.SubscriptionStatusManager;
import app.model.ContactNumber;

import com.torvevex.android.apk.R;

import java.util.ArrayList;

public class NumcyPurchaseView extends LinearLayout {

    /**
     * Inflated in the constructor, so it is non-null for the whole life of the view.
     */
    public NumcyPurchaseViewBinding binding;

    /**
     * Last balance passed to setPurchases; it is only shown as text in balanceText.
     */
    protected int count = 0;
    /**
     * Owned copy of the products, cleared and refilled by setPurchases and read by buy; it starts
     * empty, so a tap before any setPurchases only hides the panel.
     */
    protected ArrayList<ContactNumber> purchaseItems = new ArrayList<>();

    public NumcyPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = NumcyPurchaseViewBinding.inflate(inflater, /* root = */ this, true);

        // One listener serves all five views and routes by view id in handleClick.
        View.OnClickListener clickListener = this::handleClick;
        binding.cancelButton.setOnClickListener(clickListener);
        binding.purchase1View.setOnClickListener(clickListener);
        binding.purchase2View.setOnClickListener(clickListener);
        binding.purchase3View.setOnClickListener(clickListener);
        binding.purchase4View.setOnClickListener(clickListener);
    }

    /**
     * Maps tile ids to slot numbers 1 to 4; a click from any other id does nothing.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.cancelButton) {
            hide();
        } else if (id == R.id.purchase1View) {
            buy(1);
        } else if (id == R.id.purchase2View) {
            buy(2);
        } else if (id == R.id.purchase3View) {
            buy(3);
        } else if (id == R.id.purchase4View) {
            buy(4);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * The argument is a slot number, not an amount: each slot picks one product-id string resource
     * and scans purchaseItems for it, and the last matching item wins if ids repeat. A slot
     * outside 1 to 4 or an id with no match opens nothing.
     */
    public void buy(int price) {
        ContactNumber purchase = null;
        switch (price) {
            case 1:
                for (ContactNumber p : purchaseItems) {
                    if (p.getProductId().equals(getContext().getString(R.string.numcy_6_1x))) {
                        purchase = p;
                    }
                }
                break;
            case 2:
                for (ContactNumber p : purchaseItems) {
                    if (p.getProductId().equals(getContext().getString(R.string.numcy_25_1x))) {
                        purchase = p;
                    }
                }

                break;
            case 3:
                for (ContactNumber p : purchaseItems) {
                    if (p.getProductId().equals(getContext().getString(R.string.numcy_100_1x))) {
                        purchase = p;
                    }
                }
                break;
            case 4:
                for (ContactNumber p : purchaseItems) {
                    if (p.getProductId().equals(getContext().getString(R.string.numcy_1000_1x))) {
                        purchase = p;
                    }
                }
                break;
        }

        if (purchase != null) {
            // The context is cast to Activity, so the view must be inflated with an Activity
            // context or this cast throws.
            SubscriptionStatusManager.openPurchase((Activity) getContext(), purchase);
        }

        // Hides after every tap, whether or not a purchase was opened.
        hide();
    }

    public void showProducts(int count, ArrayList<ContactNumber> items) {
        setPurchases(count, items);
        setVisibility(View.VISIBLE);
    }

    /**
     * For example, count 3 shows "3" as the balance; an item whose id matches none of the four
     * resources changes no tile, and a tile with no matching item keeps its earlier text.
     */
    public void setPurchases(int count, ArrayList<ContactNumber> items) {
        this.count = count;
        this.purchaseItems.clear();
        this.purchaseItems.addAll(items);
        binding.balanceText.setText(String.valueOf(this.count));

        for (ContactNumber item : purchaseItems) {
            if (item.getProductId().equals(getContext().getString(R.string.numcy_6_1x))) {
                binding.purchase1Price.setText(getContext().getString(R.string.numcy_buy_text, item.getPrice()));
            } else if (item.getProductId().equals(getContext().getString(R.string.numcy_25_1x))) {
                binding.purchase2Price.setText(getContext().getString(R.string.numcy_buy_text, item.getPrice()));
            } else if (item.getProductId().equals(getContext().getString(R.string.numcy_100_1x))) {
                binding.purchase3Price.setText(getContext().getString(R.string.numcy_buy_text, item.getPrice()));
            } else if (item.getProductId().equals(getContext().getString(R.string.numcy_1000_1x))) {
                binding.purchase4Price.setText(getContext().getString(R.string.numcy_buy_text, item.getPrice()));
            }
        }

        // Makes the panel visible even when called directly instead of through showProducts.
        setVisibility(View.VISIBLE);
    }
}
