package unnamed;

/**
 * Message posted on the app's EventBus: a code ({@code what}) and an optional payload.
 */
public class EventMessage<T> {

    public int what;
    public T data;

    public EventMessage() {
    }

    public EventMessage(int what) {
        this.what = what;
    }

    public EventMessage(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
