/*
 * Static shortcuts to the default greenrobot EventBus for posting events and registering
 * subscribers.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void postEventCode(int code) {
        // Wraps the code in a MessageEvent, whereas post(int) wraps it in an EventMessage2.
        EventBus.getDefault().post(new MessageEvent(code));
    }

    public static void unregisterSubscriber(Object subscriber) {
        // Calls straight through; register and unregister below check isRegistered first.
        EventBus.getDefault().unregister(subscriber);
    }

    public static void registerSubscriber(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** The app's one bus. */
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    /** Posts a bare event code; subscribers of {@link EventMessage} and {@link EventMessage2} get it. */
    public static void post(int code) {
        EventBus.getDefault().post(new EventMessage2(code));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // The check makes a repeat registration a no-op, since EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
