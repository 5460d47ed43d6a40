/*
 * An ArrayList whose lookup and removal by object answer false or -1 at once for any argument that
 * is not a TypedElement. This includes null, since instanceof is false for null; every other
 * argument is handed to ArrayList.
 */
package app.collections;

import app.types.TypedElement;

import java.util.ArrayList;

public final class TypedArrayList extends ArrayList implements TypedList {
    /**
     * The argument is initial capacity only; the list starts empty.
     */
    public TypedArrayList(int i) {
        super(i);
    }

    @Override // java.util.ArrayList, java.util.AbstractList, java.util.List, java.util.Collection
    public final boolean contains(Object obj) {
        if (!(obj instanceof TypedElement)) {
            return false;
        }
        return super.contains((TypedElement) obj);
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        if (!(obj instanceof TypedElement)) {
            return false;
        }
        return super.remove((TypedElement) obj);
    }

    @Override // java.util.ArrayList, java.util.AbstractList, java.util.List
    public final int indexOf(Object obj) {
        if (!(obj instanceof TypedElement)) {
            return -1;
        }
        return super.indexOf((TypedElement) obj);
    }

    @Override // java.util.ArrayList, java.util.AbstractList, java.util.List
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof TypedElement)) {
            return -1;
        }
        return super.lastIndexOf((TypedElement) obj);
    }
}
