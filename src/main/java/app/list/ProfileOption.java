package app.list;

/**
 * Profile state carried by the state stream; the same thing as ProfileStateEvent.
 */
public interface ProfileOption extends ProfileStateEvent {
}
