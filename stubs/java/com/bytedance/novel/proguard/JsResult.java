// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import org.json.JSONObject;

/** The answer to one JS call: a data object and a message. */
public final class JsResult {
    private final JSONObject data;
    private final String message;

    private JsResult(JSONObject data, String message) {
        this.data = data;
        this.message = message;
    }

    public static JsResult build() {
        return new JsResult(new JSONObject(), "");
    }

    public static JsResult build(JSONObject data) {
        return new JsResult(data, "");
    }

    public static JsResult build(JSONObject data, String message) {
        return new JsResult(data, message);
    }

    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
