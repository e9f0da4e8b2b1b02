/*
 * Adds no members; it only extends ResultSource with the same type argument R.
 */
package unnamed;

public interface ResultCallback3<R> extends ResultSource<R> {

}
