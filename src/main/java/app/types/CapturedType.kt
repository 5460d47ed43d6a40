/*
 * Wraps a projection as a captured type whose supertypes come from an optional supplier that runs
 * only on first use, with the result cached. Equality and hashing follow the parent instance when
 * one is set, so a copy and the instance it was made from count as the same type.
 */
package app.types

import L0.u_2

import Z3.O_2
import Z3.w_2

import h3.h_2
import k3.Q_2
import k3.g_2

class CapturedType(
    val projection: O_2,
    var typeParameter: (() -> List<w_2>)? = null,
    val parent: CapturedType? = null,
    val descriptor: Q_2? = null

) :M3.b_2{
    /**
     * PUBLICATION mode lets racing threads each run the supplier, but only the first result is
     * kept; the value stays null when no supplier is set.
     */
    private val supertypesLazy: Lazy<List<w_2>?> = lazy(LazyThreadSafetyMode.PUBLICATION) { typeParameter?.invoke() };

    override fun a(): O_2 {
        return projection
    }

    override fun j(): Collection<w_2> {
        // A missing supplier or a null result both give an empty collection.
        return this.supertypesLazy.value ?: emptyList();
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        val otherType = other as CapturedType

        // Captured types are equal when they share the same original instance
        return (parent ?: this) === (otherType.parent ?: otherType)
    }

    public override fun h(): Boolean {
        return false
    }

    public override fun g(): h_2{
        val calculateBuiltIns =  u_2.q(projection.b());
        return calculateBuiltIns
    }

    public override fun i(): g_2? {
        return null
    }

    public override fun k(): List<Q_2> {
        return emptyList()
    }

    public override fun hashCode(): Int {
        // Hashing the parent, or this object's identity hash when there is none, keeps hashCode in
        // line with equals, so a copy and its original hash alike.
        var hcode = parent?.hashCode() ?: super.hashCode()
        return hcode
    }
    public override fun toString(): String {
        return "CapturedType($projection)"
    }
}
