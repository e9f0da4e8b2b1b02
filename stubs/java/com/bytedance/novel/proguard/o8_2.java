// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import android.content.Context;
import android.widget.Toast;

/** The novel SDK's toast. */
public final class o8_2 {
    private o8_2() {
    }

    public static void a(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
