package unnamed;

/**
 * EventBus message with a text payload. Subscribers of {@link EventMessage} receive it too.
 */
public class EventMessage2 extends EventMessage<String> {

    public EventMessage2() {
    }

    public EventMessage2(int what) {
        super(what);
    }

    public EventMessage2(int what, String data) {
        super(what, data);
    }
}
