/*
 * Yields ints from start toward end in fixed steps and stops only when the current value equals
 * end exactly. The constructor decides up front whether the progression is empty, and nextInt
 * advances the value until it returns end.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {

    public int next;
    public final int end;
    public final int step;
    public boolean hasNext;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // empty when start already lies past end in the direction of the step
        boolean hasElements = false;
        // A progression is empty when start lies past end in the step's direction. For example,
        // start 5, end 1, step 1 is empty.
        if (step > 0 ? start <= end : start >= end) {
            hasElements = true;
        }
        hasNext = hasElements;
        // For an empty progression, next is set to end so that nextInt takes the end branch and
        // throws because hasNext is false.
        this.next = !hasElements ? end : start;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    public int nextInt() {
        int result = next;
        // With start 1, end 5 and step 2, the calls return 1, 3 and 5. At 5 the value equals end,
        // hasNext turns false, and a further call throws.
        if (result == end) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
            return result;
        }
        next = result + step;
        return result;
    }

    @Override
    public Object next() {
        return nextInt();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
