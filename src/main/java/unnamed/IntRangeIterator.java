/*
 * Yields ints from start toward last by step; more says whether a value remains, next holds it,
 * and returning the value equal to last clears more.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Iterates from start to last, both inclusive, by step.
 */
public final class IntRangeIterator extends IntIteratorBase {
  public final int step;
  public final int last;
  public boolean more;
  public int next;

  public IntRangeIterator(int start, int last, int step) {
    super();
    this.step = step;
    this.last = last;
    this.more = this.step > 0 ? start <= last : start >= last;
    // An empty range parks next at last so nextInt throws at once; 1 to 5 by 2 yields 1, 3, 5.
    this.next = this.more ? start : this.last;
  }

  @Override
  public final int nextInt() {
    int value = this.next;

    if (value == this.last) {
      if (!this.more) {
        throw new NoSuchElementException();
      }

      this.more = false;
    } else {
      this.next += this.step;
    }

    return value;
  }

  @Override
  public final boolean hasNext() {
    return this.more;
  }
}
