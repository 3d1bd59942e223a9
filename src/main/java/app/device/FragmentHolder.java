package app.device;

import androidx.fragment.app.Fragment;

/**
 * Holds a reference to a fragment.
 */
public class FragmentHolder {
    /**
     * The fragment held by this class.
     */
    public final Fragment fragment;

    /**
     * Constructor that wraps the given fragment.
     *
     * @param fragment The fragment to hold.
     */
    public FragmentHolder(Fragment fragment) {
        // Keeps the reference as given, including null; the field cannot be reassigned later.
        this.fragment = fragment;
    }
}
