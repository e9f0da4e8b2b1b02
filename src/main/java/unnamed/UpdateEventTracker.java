package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * One named run of update events: each {@link #post(Object)} goes to the app's EventBus until {@link #end()}.
 */
public class UpdateEventTracker {

    public final String name;
    public boolean ended;

    public UpdateEventTracker(String name) {
        this.name = name;
    }

    public static UpdateEventTracker create(String name) {
        return new UpdateEventTracker(name);
    }

    public void post(Object event) {
        if (!ended) {
            EventBus.getDefault().post(event);
        }
    }

    public void end() {
        ended = true;
    }
}
