package analytics;

import android.view.View;

/**
 * A click listener whose handlers don't need the clicked view.
 */
public abstract class ClickCallback implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onClick();
    }

    public abstract void onClick();

    public abstract void onCancel();
}
