package unnamed;

import java.util.Iterator;

public final class IntProgression implements Iterable<Integer> {
    public static final Companion Companion = new Companion((byte) 0);
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start) {
        this.first = start;
        this.last = ProgressionUtilKt.getProgressionLastElement(start);
        this.step = -1;
    }

    private final boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getLast() {
        return this.last;
    }

    public final int getStep() {
        return this.step;
    }

    @Override
    public final Iterator iterator() {
        return new IntRangeIterator(this.first, this.last, this.step);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntProgression) {
            if (this.isEmpty() && ((IntProgression)obj).isEmpty()) {
                return true;
            }
            if (this.first != ((IntProgression)obj).first || this.last != ((IntProgression)obj).last || this.step != ((IntProgression)obj).step) return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            return -1;
        }
        return (this.first * 31 + this.last) * 31 + this.step;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder;
        if (this.step > 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.first);
            stringBuilder.append("..");
            stringBuilder.append(this.last);
            stringBuilder.append(" step ");
            stringBuilder.append(this.step);
            return stringBuilder.toString();
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append(this.first);
        stringBuilder.append(" downTo ");
        stringBuilder.append(this.last);
        stringBuilder.append(" step ");
        stringBuilder.append(-this.step);
        return stringBuilder.toString();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

}
