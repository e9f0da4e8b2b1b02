/*
 * Forwards each message to a wrapped Handler's handleMessage and prints any Exception it throws
 * instead of letting it propagate.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息转交给被包装的Handler处理，并捕获处理时抛出的异常
 */
public class SafeHandler extends Handler {
    public Handler delegate;

    public SafeHandler(Handler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            delegate.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
