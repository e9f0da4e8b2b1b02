/*
 * Extends BaseListener with a type parameter T and declares no members.
 */
package unnamed;

public interface TaskListener<T> extends BaseListener {
}
