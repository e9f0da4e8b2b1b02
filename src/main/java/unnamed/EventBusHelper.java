package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void postEventCode(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    public static void unregisterSubscriber(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void registerSubscriber(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

}
