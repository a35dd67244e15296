package app.list;

/**
 * State of the profile list as published by ProfileViewController.
 */
public interface ProfileStateEvent {
}
