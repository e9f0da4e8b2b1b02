/*
 * Keeps a task's fixed name and a settable postRunnable; initOrder true only logs an error and
 * changes nothing else.
 */
package unnamed;

public abstract class NamedTask {
    public final String name;

    public Runnable postRunnable = null;

    public NamedTask(final String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public NamedTask(final String name, final boolean initOrder) {
        this.name = name;

        if (initOrder) {
            Logger.e(this, "do not handle ORDER any more, %s", name);
        }
    }
}
