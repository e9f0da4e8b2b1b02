// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import android.webkit.WebView;

/** The bridge's view of a page's web view. */
public interface StatefulWebView {
    WebView getWebView();

    void onEvent(String event, String data);

    boolean isVisible();

    void setState(String state);
}
