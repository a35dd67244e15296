package dialogs;

/**
 * Action sheet of the profile screen; Action names the entry the user picked.
 */
public class ActionSheet {

    public enum Action {
    }
}
