package transition;

/**
 * Default layout transition, configured through the Transition setters (setDuration and others).
 */
public class TransitionBuilder extends DefaultTransition {
}
