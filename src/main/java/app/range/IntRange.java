/*
 * An inclusive range from first to last. Equality and hash use only the two bounds, and every
 * empty range counts as equal to every other.
 */
package app.range;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {

    /**
     * 1..0 is empty because first is greater than last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            return isEmpty() && ((IntRange)obj).isEmpty() || getFirst() == ((IntRange)obj).getFirst() && getLast() == ((IntRange)obj).getLast();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which keeps hashes consistent with equals. For example,
        // 2..5 hashes to 2 * 31 + 5 = 67.
        return isEmpty() ? -1 : getFirst() * 31 + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
