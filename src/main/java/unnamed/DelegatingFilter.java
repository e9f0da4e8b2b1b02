/*
 * Adapts a FilterCallback to TaskFilter; a null callback makes accept return false for every task.
 */
package unnamed;

public class DelegatingFilter extends TaskFilter {
    public final FilterCallback filter;

    public interface FilterCallback {
        boolean accept(NamedTask namedTask);
    }

    public DelegatingFilter(FilterCallback filterCallback) {
        filter = filterCallback;
    }

    @Override
    public boolean accept(NamedTask namedTask) {
        return filter != null && filter.accept(namedTask);
    }
}
