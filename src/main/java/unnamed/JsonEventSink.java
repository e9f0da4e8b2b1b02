package unnamed;

import org.json.JSONObject;

/**
 * <p>Interface for event sinks that receive named JSON events.</p>
 */
public interface JsonEventSink {
    /**
     * <p>Called to send an event to the event sink.</p>
     *
     * @param eventName The event name.
     * @param event     The event object.
     */
    void recordEvent(String eventName, JSONObject event);

    /**
     * <p>Flushes the events held by the sink.</p>
     */
    void flush();
}
