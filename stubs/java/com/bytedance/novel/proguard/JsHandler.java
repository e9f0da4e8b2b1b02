// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import java.util.ArrayList;

/** A JS bridge handler: the methods it serves, the page context it is bound to, and events pushed to the page. */
public interface JsHandler {
    ArrayList<String> getSupportName();

    void bindContext(JsContext jsContext);

    void onEvent(String event, String data);
}
