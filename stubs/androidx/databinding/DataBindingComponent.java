// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding, not served).
package androidx.databinding;

/** Supplies binding adapters to the bindings; the app's bindings use none, so callers pass null. */
public interface DataBindingComponent {
}
