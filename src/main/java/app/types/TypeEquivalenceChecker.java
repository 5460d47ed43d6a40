package app.types;

import app.typesystem.TypeConstructor;

/**
 * Decides whether two type constructors are treated as equal.
 */
public interface TypeEquivalenceChecker {
    /**
     * Takes concrete TypeConstructor instances, not marker interfaces.
     */
    boolean isEquivalent(TypeConstructor first, TypeConstructor second);
}
