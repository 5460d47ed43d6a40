package kotlin.types.impl

import callbacks.ViewCallbackDispatcher
import util.ArrayMapImpl
import util.AttributeArrayOwner
import util.EmptyArrayMap
import util.OneElementArrayMap

/**
 * A container for type attributes, kept in an array map indexed by attribute class.
 */
class TypeAttributes(attributes: List<TypeAttribute>) : AttributeArrayOwner<TypeAttribute>() {

    init {
        arrayMap = EmptyArrayMap
        for (attribute in attributes) {
            // The index comes from the attribute's own class, so only an attribute of the same kind
            // replaces the previous one in that slot.
            val index = classIndexer.getId(attribute::class)
            when (arrayMap.size) {
                0 -> arrayMap = OneElementArrayMap(index, attribute)
                1 -> {
                    val single = arrayMap as OneElementArrayMap<TypeAttribute>
                    // Same index: the single entry is swapped, and the last attribute of that kind wins.
                    if (single.index == index) {
                        arrayMap = OneElementArrayMap(index, attribute)
                    } else {
                        // a second index: move the single entry into a growable map
                        val impl = ArrayMapImpl<TypeAttribute>()
                        arrayMap = impl
                        // Copy the existing entry before adding the new one, or it is lost.
                        impl.set(single.index, single.value)
                        arrayMap.set(index, attribute)
                    }
                }
                else -> arrayMap.set(index, attribute)
            }
        }
    }

    companion object {
        private val classIndexer = ViewCallbackDispatcher(6)

        /**
         * Built from an empty list, so it holds EmptyArrayMap.
         */
        val EMPTY: TypeAttributes = TypeAttributes(emptyList())
    }
}
