package elredor;

import app.util.Preconditions;

import androidx.fragment.app.Fragment;

/**
 * Failure tied to a fragment; the fragment must be non-null or construction fails.
 */
public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        Preconditions.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
