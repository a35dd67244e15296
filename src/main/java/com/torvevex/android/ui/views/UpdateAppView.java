/*
 * A banner LinearLayout, inflated through UpdateAppBinding, that shows an update prompt in a blue
 * normal style or a red critical style. It starts in the normal style, and setCritical switches
 * both ways.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.torvevex.android.apk.R;

import app.binding.UpdateAppBinding;

public class UpdateAppView extends LinearLayout {

    public UpdateAppBinding binding;

    public UpdateAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = UpdateAppBinding.inflate(LayoutInflater.from(context), this, true);
        new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }
                });
        // Sets the normal style as the starting look.
        setCritical(false);
    }

    /**
     * Background, icon and message always change together; the early return keeps the red
     * resources from being overwritten by the blue ones. Does nothing while binding is null.
     */
    public void setCritical(boolean isCritical) {
        if (binding != null) {
            if (isCritical) {
                binding.layout.setBackgroundResource(R.drawable.bg_update_app_red);
                binding.icon.setImageResource(R.drawable.ic_update_app_red);
                binding.message.setText(R.string.nb_toasts_update_critical);
                return;
            }
            binding.layout.setBackgroundResource(R.drawable.bg_update_app_blue);
            binding.icon.setImageResource(R.drawable.ic_update_app_blue);
            binding.message.setText(R.string.nb_toasts_update);
        }
    }
}
