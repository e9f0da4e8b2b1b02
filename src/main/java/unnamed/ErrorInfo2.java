package unnamed;

/**
 * Raw statistics event for a stored SDK config that could not be read: its key, the stored text and
 * what went wrong.
 */
public class ErrorInfo2 extends RawStatisticsEvent {

    public String key;

    public String value;

    public String message;
}
