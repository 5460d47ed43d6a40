/*
 * A transform policy that substitutes one type through a TypeSubstitution. It converts the input
 * to a definitely-not-null form with the context, substitutes it, then converts the result back to
 * a simple type.
 */
package app.types;

import app.collections.SimpleTypeMarker;
import app.collections.TypeMarker;
import app.typesystem.SimpleType;
import app.typesystem.TypeCheckerState;
import app.typesystem.TypeSubstitution;
import app.typesystem.TypeTransformPolicy;
import app.util.Preconditions;

public final class TypeSubstitutor extends TypeTransformPolicy {
    public final TypeSystemContext context;
    public final TypeSubstitution typeSystem;

    public TypeSubstitutor(TypeSystemContext context, TypeSubstitution typeSystem) {
        this.context = context;
        this.typeSystem = typeSystem;
    }

    @Override
    public SimpleTypeMarker transformType(TypeCheckerState state, TypeMarker type) {
        Preconditions.checkParameterNotNull(state, "state");
        Preconditions.checkParameterNotNull(type, "type");
        TypeSystemContext context = this.context;
        // The steps are ordered: asDefinitelyNotNull prepares the input, substitute runs with its
        // first argument fixed at 1, and asSimpleType converts the output.
        SimpleType result = context.asSimpleType(
            typeSystem.substitute(1,
                context.asDefinitelyNotNull(type
                )
            )
        );
        // A null conversion result fails here instead of being returned to the caller.
        Preconditions.checkNotNull(result);
        return result;
    }
}
