// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding, not served), under its obfuscated name.
package androidx.databinding;

/** Supplies binding adapters to the bindings; the app's bindings use none, so callers pass null. */
public interface b_2 {
}
