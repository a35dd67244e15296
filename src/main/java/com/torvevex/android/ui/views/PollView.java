package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Container of a poll's answer buttons; PollManager lays the buttons out and reports the choice.
 */
public class PollView extends LinearLayoutCompat {

    public interface ActionListener {
        void onPositive(long choiceId);

        void onNegative(long choiceId);
    }

    public PollView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
