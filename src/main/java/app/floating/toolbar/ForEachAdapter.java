/*
 * Adapts a Kotlin lambda to BiConsumer so it can be passed to forEach; kind 0 casts the lambda to
 * RectCollector, any other kind to RectInvalidator.
 */
package app.floating.toolbar;

import java.util.function.BiConsumer;

import kotlin.jvm.internal.Lambda;

public final class ForEachAdapter implements BiConsumer {
    public final int kind;
    public final Lambda consumer;

    public ForEachAdapter(Lambda consumer, int kind) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A kind that does not match the lambda's actual type throws ClassCastException.
        switch (kind) {
            case 0:
                ((RectCollector) consumer).accept(obj, obj2);
                return;
            default:
                ((RectInvalidator) consumer).accept(obj, obj2);
                return;
        }
    }
}
