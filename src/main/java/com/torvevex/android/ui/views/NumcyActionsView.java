package com.torvevex.android.ui.views;

/**
 * The NumCy offer actions as the main screen listens to them; the view is CustomView.
 */
public class NumcyActionsView {

    public interface NumcyActionsListener extends CustomView.OnActionListener {
    }
}
