/*
 * Creates an extras map pre-filled with entries copied from another map, the shared defaults when
 * none is given.
 */
package app.extras;

public final class DefaultExtras extends ExtrasMap {
    public DefaultExtras() {
        this(ExtrasDefaults.DEFAULTS);
    }

    public DefaultExtras(ExtrasMap initialExtras) {

        this.entries.putAll(initialExtras.entries);
    }
}
