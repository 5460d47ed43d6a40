package elredor;

import androidx.fragment.app.Fragment;

/**
 * Fragment failure with only a message and no container.
 */
public final class FragmentStateException extends FragmentException {
    public FragmentStateException(Fragment fragment, String str) {
        super(fragment, str);
    }
}
