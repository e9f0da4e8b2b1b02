package unnamed;

import com.annimon.stream.Optional;
import com.annimon.stream.OptionalBoolean;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.ToBooleanFunction;

/**
 * The app's null-safe value holder, over annimon's Optional: a request result or a view that may be
 * gone. of() takes null too. The aliases (success/just; mapValue/select/convert/flatMap;
 * isEmptyResult/isAbsent; defaultTo/orDefault/getOrDefault/parseBody/getResult;
 * ifNonNull/whenPresent/applyTo/subscribe/ifActive) are the names the callers use for the same
 * operations.
 */
public final class Observables<T> {

    private static final Observables<?> EMPTY = new Observables<>(Optional.empty());

    private final Optional<T> value;

    private Observables(Optional<T> value) {
        this.value = value;
    }

    public static <T> Observables<T> ofNullable(T value) {
        return value == null ? empty() : new Observables<>(Optional.of(value));
    }

    public static <T> Observables<T> of(T value) {
        return ofNullable(value);
    }

    /** A request that answered with this model. */
    public static <T> Observables<T> success(T value) {
        return ofNullable(value);
    }

    public static <T> Observables<T> just(T value) {
        return ofNullable(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Observables<T> empty() {
        return (Observables<T>) EMPTY;
    }

    public <U> Observables<U> map(Function<? super T, ? extends U> mapper) {
        return value.isPresent() ? ofNullable(mapper.apply(value.get())) : Observables.<U>empty();
    }

    public <U> Observables<U> mapValue(Function<? super T, ? extends U> mapper) {
        return map(mapper);
    }

    public <U> Observables<U> select(Function<? super T, ? extends U> mapper) {
        return map(mapper);
    }

    public <U> Observables<U> convert(Function<? super T, ? extends U> mapper) {
        return map(mapper);
    }

    public <U> Observables<U> flatMap(Function<? super T, ? extends U> mapper) {
        return map(mapper);
    }

    public OptionalBoolean mapToBoolean(ToBooleanFunction<? super T> mapper) {
        return value.mapToBoolean(mapper);
    }

    public boolean isPresent() {
        return value.isPresent();
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    public boolean isAbsent() {
        return value.isEmpty();
    }

    /** True when there is no result (the request failed or answered nothing). */
    public boolean isEmptyResult() {
        return value.isEmpty();
    }

    public T get() {
        return value.get();
    }

    public T orElse(T other) {
        return value.orElse(other);
    }

    public T defaultTo(T other) {
        return value.orElse(other);
    }

    public T orDefault(T other) {
        return value.orElse(other);
    }

    public T getOrDefault(T other) {
        return value.orElse(other);
    }

    /** The answered model, or other when the request failed. */
    public T parseBody(T other) {
        return value.orElse(other);
    }

    public T getResult(T other) {
        return value.orElse(other);
    }

    public Observables<T> ifPresent(Consumer<? super T> action) {
        value.ifPresent(action);
        return this;
    }

    public void orElseRun(Runnable action) {
        value.executeIfAbsent(action);
    }

    public void ifNonNull(Consumer<? super T> action) {
        value.ifPresent(action);
    }

    public void whenPresent(Consumer<? super T> action) {
        value.ifPresent(action);
    }

    public void applyTo(Consumer<? super T> action) {
        value.ifPresent(action);
    }

    public void subscribe(Consumer<? super T> action) {
        value.ifPresent(action);
    }

    public void ifActive(Consumer<? super T> action) {
        value.ifPresent(action);
    }

    public Observables<T> executeIfPresent(Consumer<? super T> action) {
        value.ifPresent(action);
        return this;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
