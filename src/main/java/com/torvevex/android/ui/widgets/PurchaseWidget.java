package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torvevex.android.apk.R;

/**
 * Purchase button of the main screen: shows PRO when it is active, the active state for other
 * subscriptions, and an offer to buy otherwise.
 */
public class PurchaseWidget extends AppCompatTextView {

    public PurchaseWidget(Context context) {
        super(context);
    }

    public PurchaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPro() {
        setText(R.string.emoji_tag_pro_text);
    }

    public void showEnabled() {
        setText(R.string.purchase_widget_enabled);
    }

    public void showBuy() {
        setText(R.string.purchase_widget_buy);
    }
}
