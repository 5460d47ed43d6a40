// Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding, not served), under its obfuscated name.
package androidx.databinding;

/** The obfuscated name of {@link DataBindingUtil}: {@code c_2.a(layoutId, inflater, parent)} inflates and binds. */
public class c_2 extends DataBindingUtil {
}
