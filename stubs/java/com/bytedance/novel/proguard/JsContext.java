// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

/** The page a handler is bound to: its web view and the container around it. */
public interface JsContext {
    StatefulWebView getWebView();

    Object getContainer();
}
