package app.model;

/**
 * The person of the call in progress, as tracked by CallManager.
 */
public class ActiveCall extends PersonInfo {
}
