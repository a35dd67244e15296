package listeners;

/**
 * A fragment that gets the back press first; true when it handled it.
 */
public interface FragmentCallbacks {

    boolean onBackPressed();
}
