package motion;

import animation.AxisTransition;

/**
 * Shared-axis slide used to show or hide an input panel.
 */
public class SlideTransition extends AxisTransition {

    public SlideTransition(int axis, boolean forward) {
        super(axis, forward);
    }
}
