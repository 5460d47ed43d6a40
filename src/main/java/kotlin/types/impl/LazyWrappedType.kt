/*
 * Stands for a KotlinType whose real value is computed once through a StorageLazyValue, the first
 * time any property is read. Every accessor forwards to getDelegate. toString shows a placeholder
 * while the value is not yet computed or is still being computed. refine returns another lazy
 * wrapper, so refinement is deferred as well.
 */
package kotlin.types.impl

import app.types.KotlinTypeRefiner
import lambdas.RefinedComputation
import scopes.MemberScope
import storage.LazyValueState
import storage.StorageLazyValue
import storage.StorageManager

class LazyWrappedType(
    private val storageManager: StorageManager,
    private val computation: () -> KotlinType
) : KotlinType() {

    private val lazyValue = StorageLazyValue(storageManager, computation, 0)

    override fun toString(): String {
        return if (lazyValue.state != LazyValueState.NOT_COMPUTED && lazyValue.state != LazyValueState.COMPUTING) getDelegate().toString() else "<Not computed yet>"
    }

    /**
     * Peels nested lazy wrappers until a non-lazy type appears; the cast throws ClassCastException
     * if that type is not an UnwrappedType.
     */
    override fun unwrap(): UnwrappedType {
        var currInstance: KotlinType = getDelegate()
        while (currInstance is LazyWrappedType) {
            // find root of this chain
            currInstance = currInstance.getDelegate()
        }
        return currInstance as UnwrappedType
    }

    override fun getArguments(): List<TypeProjection> = getDelegate().arguments

    override fun getAttributes(): TypeAttributes = getDelegate().attributes

    override fun getConstructor(): TypeConstructor = getDelegate().constructor

    override fun isMarkedNullable(): Boolean = getDelegate().isMarkedNullable

    override fun getMemberScope(): MemberScope = getDelegate().memberScope

    fun getDelegate(): KotlinType = lazyValue.compute() as KotlinType

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): KotlinType =
        LazyWrappedType(
            storageManager,
            RefinedComputation(kotlinTypeRefiner, 3, this)
        )
}
