// Stand-in for the Getui push SDK's PushManager: nothing is pushed here; feedback reports are accepted and dropped.
// Only the members the app calls.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Reports an action on a received message; the stand-in has no server and answers true. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
