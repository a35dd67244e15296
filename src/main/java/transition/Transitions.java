package transition;

import android.view.ViewGroup;

import androidx.transition.Transition;

/**
 * Runs a transition on the next layout change of a view group.
 */
public class Transitions {

    public static void beginDelayed(ViewGroup root, Transition transition) {
        TransitionUtils.beginDelayedTransition(root, transition);
    }
}
