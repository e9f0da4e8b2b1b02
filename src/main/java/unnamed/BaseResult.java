package unnamed;

/**
 * Result posted on the EventBus: a result code and either a message or a payload.
 */
public class BaseResult<T> extends EventMessage<T> {

    public String resultMessage;

    public BaseResult() {
    }

    public BaseResult(int resultCode) {
        super(resultCode);
    }

    public BaseResult(int resultCode, String resultMessage) {
        super(resultCode);
        this.resultMessage = resultMessage;
    }

    public BaseResult(int resultCode, T data) {
        super(resultCode, data);
    }

    public int getResultCode() {
        return getWhat();
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
