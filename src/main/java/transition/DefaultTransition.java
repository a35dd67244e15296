package transition;

import androidx.transition.AutoTransition;

/**
 * Fade-and-move transition for layout changes.
 */
public class DefaultTransition extends AutoTransition {
}
