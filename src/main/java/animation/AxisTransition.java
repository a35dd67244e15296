package animation;

import androidx.transition.TransitionSet;

import com.google.android.material.transition.MaterialSharedAxis;

/**
 * Shared-axis transition between two panels; forward or backward along the given MaterialSharedAxis axis.
 */
public class AxisTransition extends TransitionSet {

    public AxisTransition(int axis, boolean forward) {
        addTransition(new MaterialSharedAxis(axis, forward));
    }
}
