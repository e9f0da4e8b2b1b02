/*
 * Holds a TaskHost delegate and calls onAttached right after each new delegate is stored.
 */
package unnamed;

public abstract class BaseController {
    public TaskHost delegate;

    public void setDelegate(TaskHost delegate) {
        this.delegate = delegate;
        this.onAttached();
    }

    public abstract void onAttached();

    public abstract void onDetached();
}
