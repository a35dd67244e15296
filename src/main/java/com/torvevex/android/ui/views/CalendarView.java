package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.apk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One day of the NumCy game calendar: its date and reward, and the marks of the day's picks.
 */
public class CalendarView extends LinearLayout {

    private TextView dayText;
    private TextView rewardText;
    private ImageView firstMark;
    private ImageView secondMark;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        dayText = new TextView(context);
        rewardText = new TextView(context);
        LinearLayout marks = new LinearLayout(context);
        firstMark = new ImageView(context);
        secondMark = new ImageView(context);
        marks.addView(firstMark);
        marks.addView(secondMark);
        addView(dayText);
        addView(rewardText);
        addView(marks);
    }

    /**
     * The model's timestamp is in seconds.
     */
    public void set(QuestCalendarModel model) {
        dayText.setText(new SimpleDateFormat("dd.MM", Locale.getDefault()).format(new Date(model.timestamp * 1000L)));
        rewardText.setText(String.valueOf(model.reward));
        firstMark.setImageDrawable(null);
        secondMark.setImageDrawable(null);
    }

    public void setResult(boolean won) {
        firstMark.setImageResource(won ? R.drawable.ic_numcy_won_check : R.drawable.numcy_egg_empty_final);
    }

    public void setDoubleResult(boolean first, boolean second) {
        firstMark.setImageResource(first ? R.drawable.ic_numcy_won_check : R.drawable.numcy_egg_empty_final);
        secondMark.setImageResource(second ? R.drawable.ic_numcy_won_check : R.drawable.numcy_egg_empty_final);
    }
}
