/*
 * Static entry points over coroutine job and context helpers, each forwarding its arguments
 * unchanged to JobHelpers or FutureHelpers and returning their result. The $default variants take
 * the mask int and marker object of Kotlin's default-argument convention and pass them through as
 * well. Methods marked deprecated at HIDDEN level stay available for binary compatibility with
 * older callers.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.DeprecationLevel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmName;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JobUtilsKt {
    /**
     * parentJob may be null; the CompletableJob comes straight from JobHelpers.
     */
    @NotNull
    public static final CompletableJob newJobHandle(@Nullable Job parentJob) {
        return JobHelpers.newJobHandle(parentJob);
    }

    /**
     * i is the bit mask of omitted parameters and obj the marker object; both are forwarded
     * untouched, so the helper decides which defaults apply.
     */
    public static CompletableJob newJobHandle$default(Job parentJob, int i, Object obj) {
        return JobHelpers.newJobHandle$default(parentJob, i, obj);
    }

    /**
     * Hidden deprecation keeps this callable from existing binaries while Kotlin sources can no
     * longer reference it; the same holds for every method with this annotation.
     */
    @kotlin.Deprecated(
            message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
            level = DeprecationLevel.HIDDEN
    )
    public static final void cancelChildrenInContext(@NotNull CoroutineContext context) {
        JobHelpers.cancelChildrenInContext(context);
    }

    /**
     * cause may be null; the context goes to JobHelpers unchecked, so any requirement that it
     * contain a Job is enforced there.
     */
    public static final void cancelContextWithException(@NotNull CoroutineContext context, @Nullable CancellationException cause) {
        JobHelpers.cancelContextWithException(context, cause);
    }

    public static void cancelContextWithException$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobHelpers.cancelContextWithException$default(coroutineContext, cancellationException, i, obj);
    }

    /**
     * job and message are required and cause is optional; nothing is logged or thrown here.
     */
    public static final void reportJobError(@NotNull Job job, @NotNull String message, @Nullable Throwable cause) {
        JobHelpers.reportJobError(job, message, cause);
    }

    public static void reportJobError$default(Job job, String str, Throwable th, int i, Object obj) {
        JobHelpers.reportJobError$default(job, str, th, i, obj);
    }

    /**
     * block is handed over without being run; when it runs depends on how the returned handle is
     * used.
     */
    @InternalCoroutinesApi
    @NotNull
    public static final DisposableHandle attachHandle(@NotNull Function0<Unit> block) {
        return JobHelpers.attachHandle(block);
    }

    /**
     * Suspend-style signature: the continuation is passed through and the helper's Object return,
     * a result or a suspension marker, comes back unchanged.
     */
    @Nullable
    public static final Object awaitJob(@NotNull Job $this$awaitJob, @NotNull Continuation<? super Unit> $completion) {
        return JobHelpers.awaitJob($this$awaitJob, $completion);
    }

    public static final void cancelJobWithException(@NotNull Job $this$cancelJobWithException, @Nullable CancellationException cause) {
        JobHelpers.cancelJobWithException($this$cancelJobWithException, cause);
    }

    public static void cancelJobWithException$default(Job job, CancellationException cancellationException, int i, Object obj) {
        JobHelpers.cancelJobWithException$default(job, cancellationException, i, obj);
    }

    @kotlin.Deprecated(
            message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
            level = DeprecationLevel.HIDDEN
    )
    public static final boolean isCancelledContext(@NotNull CoroutineContext context, @Nullable Throwable cause) {
        return JobHelpers.isCancelledContext(context, cause);
    }

    public static boolean isCancelledContext$default(CoroutineContext coroutineContext, Throwable th, int i, Object obj) {
        return JobHelpers.isCancelledContext$default(coroutineContext, th, i, obj);
    }

    @kotlin.Deprecated(
            message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
            level = DeprecationLevel.HIDDEN
    )
    public static final void cancelJobWithCause(@NotNull Job $this$cancelJobWithCause, @Nullable Throwable cause) {
        JobHelpers.cancelJobWithCause($this$cancelJobWithCause, cause);
    }

    public static void cancelJobWithCause$default(Job job, Throwable th, int i, Object obj) {
        JobHelpers.cancelJobWithCause$default(job, th, i, obj);
    }

    public static final void ensureActiveContext(@NotNull CoroutineContext context) {
        JobHelpers.ensureActiveContext(context);
    }

    public static final void ensureJobActive(@NotNull Job $this$ensureJobActive) {
        JobHelpers.ensureJobActive($this$ensureJobActive);
    }

    /**
     * The receiver job comes first, as with every $this$ parameter here, followed by the child
     * handle.
     */
    @NotNull
    public static final DisposableHandle attachChildHandle(@NotNull Job $this$attachChildHandle, @NotNull DisposableHandle child) {
        return JobHelpers.attachChildHandle($this$attachChildHandle, child);
    }

    /**
     * This method and attachFutureHandle are the only two that delegate to FutureHelpers; all
     * other methods here use JobHelpers.
     */
    public static final void cancelFutureOn(@NotNull CancellableContinuation<?> $this$cancelFutureOn, @NotNull Future<?> future) {
        FutureHelpers.cancelFutureOn($this$cancelFutureOn, future);
    }

    @InternalCoroutinesApi
    @NotNull
    public static final DisposableHandle attachFutureHandle(@NotNull Job $this$attachFutureHandle, @NotNull Future<?> future) {
        return FutureHelpers.attachFutureHandle($this$attachFutureHandle, future);
    }

    public static final boolean isActiveContext(@NotNull CoroutineContext context) {
        return JobHelpers.isActiveContext(context);
    }

    /**
     * Takes a CancellationException cause, while cancelCoroutineWithCause accepts any Throwable;
     * both forward to JobHelpers.
     */
    public static final void cancelCoroutineWithException(@NotNull CoroutineContext context, @Nullable CancellationException cause) {
        JobHelpers.cancelCoroutineWithException(context, cause);
    }

    public static void cancelCoroutineWithException$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobHelpers.cancelCoroutineWithException$default(coroutineContext, cancellationException, i, obj);
    }

    @kotlin.Deprecated(
            message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
            level = DeprecationLevel.HIDDEN
    )
    public static final void cancelJob(@NotNull Job $this$cancel) {
        JobHelpers.cancelJob($this$cancel);
    }

    @kotlin.Deprecated(
            message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
            level = DeprecationLevel.HIDDEN
    )
    public static final void cancelCoroutineWithCause(@NotNull CoroutineContext context, @Nullable Throwable cause) {
        JobHelpers.cancelCoroutineWithCause(context, cause);
    }

    public static void cancelCoroutineWithCause$default(CoroutineContext coroutineContext, Throwable th, int i, Object obj) {
        JobHelpers.cancelCoroutineWithCause$default(coroutineContext, th, i, obj);
    }

    /**
     * JvmName pins the JVM name to Job, so binary callers keep finding a method named like the
     * Kotlin factory.
     */
    @kotlin.Deprecated(
            message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
            level = DeprecationLevel.HIDDEN
    )
    @JvmName(
            name = "Job"
    )
    @NotNull
    public static final Job Job(@Nullable Job parent) {
        return JobHelpers.Job(parent);
    }

    /**
     * Default-argument companion that forwards to createJob$default, whose name differs from the
     * Job method above.
     */
    public static Job createJob$default(Job job, int i, Object obj) {
        return JobHelpers.createJob$default(job, i, obj);
    }

    @kotlin.Deprecated(
            message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
            level = DeprecationLevel.HIDDEN
    )
    public static final void cancelCoroutine(@NotNull CoroutineContext $this$cancel) {
        JobHelpers.cancelCoroutine($this$cancel);
    }
}
