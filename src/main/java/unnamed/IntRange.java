package unnamed;

/**
 * <p>Implements the {@link Range} interface for integers.</p>
 */
public class IntRange implements Range {
    public int start;
    public int end;

    /**
     * <p>Constructs a new range from the specified integer values.</p>
     *
     * @param s The start of the range, inclusive.
     * @param e The end of the range, inclusive.
     */
    public IntRange(int s, int e) {
        start = s;
        end = e;
    }

    /**
     * <p>Checks whether this range overlaps another.</p>
     *
     * @param range The range to check for overlaps with.
     *
     * @return True if the specified range overlaps this range.
     */
    public boolean overlaps(IntRange range) {
        return start <= range.getEnd() && end >= range.getStart();
    }

    /**
     * <p>Gets the end of this range.</p>
     *
     * @return The end of this range.
     */
    @Override
    public int getEnd() {
        return end;
    }

    /**
     * <p>Compares this range to another object. If the other object is a {@link Range}, then this
     * range is compared to the specified range by comparing first the start of each range, then
     * the end. Otherwise this range is considered less than the specified object.</p>
     *
     * @param o The object to compare against.
     *
     * @return Numeric value indicating the comparison, as documented above.
     */
    public int compareTo(Object o) {
        if (!(o instanceof Range)) {
            // The other object should be null or a different type, so this one comes first.
            return -1;
        }

        // Compare the start of both ranges, and if they're equal, use the end.
        Range range = (Range) o;
        int result = start - range.getStart();
        if (result == 0) {
            result = end - range.getEnd();
        }

        return result;
    }

    /**
     * <p>Checks whether two ranges are equal. If the specified object is a {@link Range} then this
     * range is equal to it if both the start and end are equal.</p>
     *
     * @param o The object to check equality with.
     *
     * @return True if the two ranges are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Range)) {
            return false;
        }

        Range range = (Range) o;
        return start == range.getStart() && end == range.getEnd();
    }

    /**
     * <p>Gets the start of this range.</p>
     *
     * @return The start of this range.
     */
    public int getStart() {
        return start;
    }

    /**
     * <p>Generates a hash code for this range.</p>
     *
     * @return The calculated hash code.
     */
    public int hashCode() {
        return ((start % 100) + (end % 100));
    }

    /**
     * <p>Gets the size of this range.</p>
     *
     * @return The range size.
     */
    public int size() {
        return end - start + 1;
    }

    /**
     * <p>Generates a string representation of this range.</p>
     *
     * @return The string representation.
     */
    public String toString() {
        return String.valueOf(start) + ":" + String.valueOf(end);
    }

    /**
     * <p>Checks whether this range contains the specified value.</p>
     *
     * @param v The value to check for containment.
     *
     * @return True if the value is contained within this range.
     */
    public boolean contains(int v) {
        return (start <= v && v <= end);
    }
}
