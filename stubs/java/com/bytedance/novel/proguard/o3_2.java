// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;

/** Finds the activity that hosts a reader client. */
public final class o3_2 {
    private final Activity activity;

    private o3_2(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public static o3_2 c(te_2 client) {
        if (client == null) {
            return null;
        }
        Context context = client.F();
        return new o3_2(context instanceof Activity ? (Activity) context : null);
    }
}
