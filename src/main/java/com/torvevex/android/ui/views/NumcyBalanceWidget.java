/*
 * Shows the current numcy balance read from the App singleton, coloured as a warning when it is
 * zero.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.binding.NumcyBalanceBinding2;

public class NumcyBalanceWidget extends ConstraintLayout {

    NumcyBalanceBinding2 binding;

    public NumcyBalanceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        binding = NumcyBalanceBinding2.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Reads the balance again on each call, since nothing here refreshes it automatically. A
     * balance of 0 is shown in red_wild_watermeloon, and any other value, negatives included, in
     * dn_primary_text.
     */
    public void updateBalance() {
        int balance = App.getInstance().getNumcyBalance();
        binding.balanceText.setText(String.valueOf(balance));
        int colorRes = balance == 0 ? R.color.red_wild_watermeloon : R.color.dn_primary_text;
        int color = ContextCompat.getColor(getContext(), colorRes);
        binding.balanceText.setTextColor(color);
    }

}
