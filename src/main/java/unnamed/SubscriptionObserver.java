/*
 * Callback interface that receives a subscription handle, each item of type T, an error or
 * completion.
 */
package unnamed;

public interface SubscriptionObserver<T> {
    void onSubscribe(SubscriptionHandle subscription);

    void onNext(T item);

    void onError(Throwable cause);

    void onComplete();
}
