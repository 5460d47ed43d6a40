/*
 * Maps each type constructor in the list to a projection made from its TypeParameterDescriptor,
 * and any other constructor to null.
 */
package kotlin.types.impl

import descriptors.TypeParameterDescriptor

internal class TypeParameterSubstitution(private val typeParameters: ArrayList<TypeConstructor>) :
    TypeSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        var isType: TypeProjection? = null
        typeParameters.contains(key).let {
            if (it) isType = TypeProjectionFactory.create(key.declarationDescriptor as TypeParameterDescriptor)
        }
        return isType
    }
}
