/*
 * Declares the operations one type-system implementation supplies over type markers, constructors,
 * projections and type parameters. These include predicates, counts, conversions between marker
 * and concrete type classes, and a few void methods that act only on the implementation's own
 * state. The interface holds no state and fixes no call order. TypeSubstitutor uses it by calling
 * asDefinitelyNotNull on a type before substitution and asSimpleType on the substituted result.
 */
package app.types;

import app.arguments.TypeArgument;
import app.collections.CapturedTypeMarker;
import app.collections.SimpleTypeMarker;
import app.collections.TypeConstructorMarker;
import app.collections.TypeMarker;
import app.collections.TypedList;
import app.descriptors.TypeParameter;
import app.typesystem.FlexibleType;
import app.typesystem.NotNullType;
import app.typesystem.SimpleType;
import app.typesystem.TypeAlias;
import app.typesystem.TypeConstructor;
import app.typesystem.TypeProjection;
import app.typesystem.UnwrappedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface TypeSystemContext {
    /**
     * Returns nothing, so its effect exists only in the implementing object's state.
     */
    void addLowerBound(SimpleTypeMarker type, TypeConstructorMarker constructor);

    boolean hasFlexibleNullability(TypeConstructorMarker constructor);

    SimpleType getSimpleType(TypeMarker type);

    boolean isNothing(TypeConstructorMarker constructor);

    boolean isStubType(TypeConstructorMarker constructor);

    /**
     * Takes a TypedList plus an int position, so implementations must decide how they handle a
     * position outside the list.
     */
    TypeProjection get(TypedList list, int index);

    FlexibleType getClassifierInfo(TypeMarker type);

    /**
     * Takes a raw ArrayList, so the compiler does not check the element types passed in.
     */
    UnwrappedType intersectTypes(ArrayList types);

    int argumentsCount(CapturedTypeMarker type);

    SimpleType createErrorType(FlexibleType type);

    UnwrappedType getTypeParameters(CapturedTypeMarker type);

    int getArgumentsCount(TypedList list);

    SimpleType withNullability(SimpleTypeMarker type, boolean nullable);

    NotNullType getTypeVariance(SimpleTypeMarker type);

    SimpleTypeMarker getLowerBoundIfFlexible(SimpleTypeMarker type);

    boolean isError(SimpleTypeMarker type);

    TypeProjection getProjection(SimpleTypeMarker type, int index);

    /**
     * TypeSubstitutor passes the substitution's output here and rejects a null return through
     * checkNotNull.
     */
    SimpleType asSimpleType(TypeMarker type);

    boolean isCapturedType(TypeConstructorMarker constructor);

    SimpleType getApproximatedType(FlexibleType type);

    boolean isSubtypeOf(TypeParameter parameter, TypeConstructorMarker constructor);

    boolean isInlineClass(TypeConstructorMarker constructor);

    TypedList typeConstructor(SimpleTypeMarker type);

    TypeAlias getTypeAlias(TypeMarker type);

    boolean areEqualTypeConstructors(SimpleTypeMarker first, SimpleTypeMarker second);

    boolean isStarProjection(TypeProjection projection);

    CapturedType asFlexibleType(CapturedTypeMarker type);

    TypeConstructor getAbbreviation(SimpleTypeMarker type);

    /**
     * Returns a raw Collection, so callers must cast its elements themselves.
     */
    Collection getSupertypes(TypeConstructorMarker constructor);

    UnwrappedType commonSupertype(SimpleTypeMarker first, SimpleTypeMarker second);

    /**
     * Returns nothing, so any cached data it affects belongs to the implementation.
     */
    void clearCache(SimpleTypeMarker type);

    int getVariance(TypeParameter parameter);

    boolean isNullable(TypeMarker type);

    int getNumberOfParams(TypeProjection projection);

    TypeProjection fromRaw(TypeArgument argument);

    UnwrappedType getErasedUpperBound(TypeProjection projection);

    boolean isClassType(TypeConstructorMarker constructor);

    boolean equalTypes(TypeConstructorMarker first, TypeConstructorMarker second);

    boolean isMarkedNullable(SimpleTypeMarker type);

    SimpleType getUpperBound(SimpleTypeMarker type);

    /**
     * Returns nothing, so any change is kept by the implementation rather than on the passed type.
     */
    void addAnnotation(TypeMarker type);

    TypeConstructor getTypeOwner(TypeMarker type);

    TypeParameter getParameterType(TypeConstructorMarker constructor, int index);

    TypeProjection captureArgument(TypeMarker type, int index);

    boolean isDynamic(TypeConstructorMarker constructor);

    boolean isTypeParameter(TypeMarker type);

    UnwrappedType approximate(TypeMarker type);

    CapturedTypeMarker getCaptureKind(SimpleTypeMarker type);

    TypeMarker makeNotNullable(TypeMarker type);

    /**
     * TypeSubstitutor calls this first, on the incoming type, and passes the SimpleType it returns
     * into TypeSubstitution.substitute.
     */
    SimpleType asDefinitelyNotNull(TypeMarker type);

    boolean isRawType(SimpleTypeMarker type);

    boolean isDenotable(UnwrappedType type);

    /**
     * Returns a raw Set, so its element type is not checked at compile time.
     */
    Set getAnnotations(SimpleTypeMarker type);

    boolean isFlexible(SimpleTypeMarker type);

    boolean isSingleClassifierType(SimpleTypeMarker type);

    boolean isDenotableType(CapturedTypeMarker type);

    /**
     * Returns a TypeSubstitutor, the policy that pairs a context with a TypeSubstitution.
     */
    TypeSubstitutor asArgumentList(SimpleTypeMarker type);

    SimpleType toSimpleType(NotNullType type);

    /**
     * A void method like addLowerBound, so it can only change the implementation's own state.
     */
    void registerCapture(SimpleTypeMarker type);

    boolean isIntegerLiteralType(SimpleTypeMarker type);

    boolean isApproximated(CapturedTypeMarker type);

    int typeArgumentsCount(TypeMarker type);

    /**
     * Returns a plain int count for a constructor, alongside the other count methods that take
     * types, lists or projections.
     */
    int getArity(TypeConstructorMarker constructor);
}
