package app.attr;

/**
 * Vote action; sent and signed as the lower-cased constant name ("action_type").
 */
public enum VoteAction {
    ADD,
    REMOVE
}
