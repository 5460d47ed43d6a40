/*
 * A zero-argument Kotlin function that does nothing and returns Unit, exposed as the shared
 * instance built with arity 0.
 */
package app.floating.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyUnitFunction extends Lambda implements Function0 {
    public static final EmptyUnitFunction instance = new EmptyUnitFunction(0);

    public EmptyUnitFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
