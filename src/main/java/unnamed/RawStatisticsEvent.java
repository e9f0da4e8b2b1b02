package unnamed;

/**
 * A statistics event sent as it is: StatisticsReporter.reportRawEvent turns the event object's
 * fields into the event's properties. Each kind of raw event is a subclass with its own fields.
 */
public class RawStatisticsEvent {
}
