package unnamed;

public interface ErrorCallback {

    /**
     * @param cause 失败原因
     */
    void onError(Throwable cause);
}
