package vc;

import androidx.fragment.app.Fragment;

/**
 * The registration screen as the registration presenter sees it.
 */
public interface RegistrationView {

    /**
     * The fragment shown in the container with this id, or null.
     */
    Fragment findFragment(int containerId);
}
