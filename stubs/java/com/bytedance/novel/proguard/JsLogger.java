// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import android.util.Log;

public final class JsLogger {
    private JsLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
