package app.list;

/**
 * One-shot event the profile screen shows or acts on; each implementation carries its own data.
 */
public interface DisplayOption {
}
