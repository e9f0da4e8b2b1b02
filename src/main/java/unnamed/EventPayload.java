package unnamed;

/**
 * EventBus payload with an event code and an optional object.
 */
public class EventPayload extends EventMessage<Object> {

    public EventPayload(int what) {
        super(what);
    }

    public EventPayload(int what, Object data) {
        super(what, data);
    }
}
