package unnamed;

import android.util.Log;

import com.ihsanbal.logging.Level;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that logs each call under a tag: at BASIC the request line and the response
 * code and time, at HEADERS also the headers when showHeaders is on, at BODY also a peek of the
 * response body. Long lines are cut into pieces of maxLength KB. NONE logs nothing.
 */
public class LogInterceptor implements Interceptor {

    private final String tag;
    private final boolean showHeaders;
    private final Level level;
    private final int maxLength;

    private LogInterceptor(Builder builder) {
        this.tag = builder.tag;
        this.showHeaders = builder.showHeaders;
        this.level = builder.level;
        this.maxLength = builder.maxLength;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == null || level == Level.NONE) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + " " + request.url());
        if (showHeaders && level != Level.BASIC) {
            log(request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (showHeaders && level != Level.BASIC) {
            log(response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            log(response.peekBody(Math.max(1, maxLength) * 1024L).string());
        }
        return response;
    }

    private void log(String message) {
        int chunk = Math.max(1, maxLength) * 1024;
        for (int i = 0; i < message.length(); i += chunk) {
            Log.i(tag, message.substring(i, Math.min(message.length(), i + chunk)));
        }
    }

    public static class Builder {
        private String tag = "LogInterceptor";
        private boolean showHeaders = true;
        private Level level = Level.BASIC;
        private int maxLength = 4;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder showHeaders(boolean showHeaders) {
            this.showHeaders = showHeaders;
            return this;
        }

        public Builder logLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The longest piece logged in one line, in KB. */
        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public LogInterceptor build() {
            return new LogInterceptor(this);
        }
    }
}
