package elredor;

import app.util.Preconditions;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentContainerException extends FragmentException {
    public final ViewGroup container;

    /**
     * i picks the message: 1 means the container is not a FragmentContainerView, anything else
     * means a <fragment> tag was used.
     */
    public FragmentContainerException(Fragment fragment, ViewGroup viewGroup, int i) {
        super(fragment, i == 1 ? "Attempting to add fragment " + fragment + " to container " + viewGroup + " which is not a FragmentContainerView" : "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + viewGroup);
        if (i == 1) {
            Preconditions.checkNotNullParameter(fragment, "fragment");
        }
        this.container = viewGroup;
    }
}
