package unnamed;

/**
 * The bare event code that {@link EventBusHelper#postEventCode(int)} posts.
 */
public class MessageEvent extends EventMessage2 {

    public MessageEvent(int what) {
        super(what);
    }
}
