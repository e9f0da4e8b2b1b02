package unnamed;

/**
 * Stand-in for the maker's ad SDK request callback: a result, or why there is none.
 */
public interface ResultCallback4<T> {

    void onSuccess(T result);

    void onFail(String msg);
}
