package app.state;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A base class for custom saved instances that will preserve {@link Parcelable} superclass state.
 */
public abstract class SuperSavedState implements Parcelable {
    /**
     * a null parcelable is an empty state
     */
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();

    /**
     * Implementation detail: store a reference to the unparcelled superState instance
     */
    public final Parcelable superState;

    /**
     * Creates a state without superclass state.
     */
    public SuperSavedState() {
        this.superState = null;
    }

    /**
     * Wraps the given superclass state; {@link #EMPTY_STATE} is kept as null.
     *
     * @param superState superState to be saved
     */
    public SuperSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // EMPTY_STATE is stored as null, so writeToParcel writes a null parcelable in its place.
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    /**
     * Restores the superclass state from a parcel; a missing one becomes {@link #EMPTY_STATE}.
     *
     * @param in     parcelled state
     * @param loader class loader for the superclass state
     */
    public SuperSavedState(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        // A null read from the parcel becomes EMPTY_STATE, so superState is never null after
        // unparcelling; the wrapping constructor maps it back to null.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        // Returns 0, so this state reports no file descriptors among its contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }

    public static final Parcelable.Creator<SuperSavedState> CREATOR
        = new ParcelCreator(5);
}
