/*
 * Each method makes one kotlin.jvm.internal.Intrinsics call. checkParameterNotNull,
 * checkNotNullParameter and checkParameter all reach checkNotNullParameter, and checkNotNull and
 * requireNonNull both reach checkNotNull.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

/** The null and equality checks that compiled Kotlin code calls, handed on to the Kotlin runtime. */
public final class Preconditions {
    private Preconditions() {
    }

    public static boolean areEqual(Object first, Object second) {
        // True when both are null, or when first is non-null and first.equals(second).
        return Intrinsics.areEqual(first, second);
    }

    public static void checkParameterNotNull(Object value, String name) {
        // A null value throws an exception whose message names the parameter.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        // A null value throws an exception that names the expression string.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void requireNonNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        // Always throws, so callers never continue past it.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
