package app.types;

/**
 * Holds the default {@link TypeCheckerImpl}.
 */
public interface TypeCheckerProvider {

    static TypeCheckerImpl createDefault() {
        // touches the companion instance before the default checker is read
        TypeCheckerCompanion.INSTANCE.getClass();
        return TypeCheckerDefaults.CHECKER;
    }

    /**
     * Interface fields are static and final, so createDefault runs once when this interface is
     * initialized.
     */
    TypeCheckerImpl DEFAULT = createDefault();
}
