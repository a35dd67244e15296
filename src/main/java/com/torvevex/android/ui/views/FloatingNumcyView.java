/*
 * Shows a floating view with a tap area, a close button, and a countdown to the next local
 * midnight while visible. setTimerVisible starts a fresh countdown each time it shows the view and
 * cancels the countdown when hiding. Taps go to FloatingNumcyListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

import java.util.Calendar;

public class FloatingNumcyView extends FrameLayout {
    private FloatingNumcyListener listener;
    /**
     * The running countdown, or null when none runs; cancelTimer sets it back to null.
     */
    private CountDownTimer timer;

    public View mainLayout;
    public View closeButton;
    public TextView timerText;

    public interface FloatingNumcyListener{
        public void onMainClick();
        public void onCancel();
    }

    public FloatingNumcyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_numcy_floating_view, this, true);

        mainLayout = view.findViewById(R.id.mainLayout);
        closeButton = view.findViewById(R.id.actionClose);
        timerText = view.findViewById(R.id.timerText);

        mainLayout.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    public void setListener(FloatingNumcyListener listener) {
        this.listener = listener;
    }

    /**
     * true always restarts the countdown; false acts only if the view is currently visible, so
     * hiding an already hidden view leaves the timer alone.
     */
    public void setTimerVisible(boolean visible){
        if(visible) {
            cancelTimer();
            startTimer();
            setVisibility(View.VISIBLE);
        }else if(getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            cancelTimer();
        }
    }

    /**
     * Field initializers run before the constructor body, so this is set by the time init
     * registers it.
     */
    OnClickListener clickListener = this::onViewClicked;

    private void onViewClicked(View v){
        int id = v.getId();
        if(id == R.id.mainLayout){
            if(listener != null){
                listener.onMainClick();
            }
        }else if(id == R.id.actionClose){
            if(listener != null){
                listener.onCancel();
            }
        }
    }

    // counts down to the next midnight
    private void startTimer(){
        // Tomorrow's date with the time zeroed is the next local midnight. Example: at 22:15:30,
        // timeLeft is 6,270,000 ms and the first tick shows 6270 seconds as 1:44:30.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DATE, 1);
        endCalendar.set(Calendar.HOUR_OF_DAY,0);
        endCalendar.set(Calendar.MINUTE,0);
        endCalendar.set(Calendar.SECOND,0);
        endCalendar.set(Calendar.MILLISECOND,0);

        long timeLeft = endCalendar.getTimeInMillis() - System.currentTimeMillis();
        timerText.setVisibility(View.VISIBLE);

        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops leftover milliseconds before formatting.
                timerText.setText(DateUtils.formatElapsedTime(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Clears and hides the text only when a timer existed.
     */
    private void cancelTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
            timerText.setText("");
            timerText.setVisibility(View.GONE);
        }
    }
}
