// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The reader client: its context and its services by type. */
public class te_2 {
    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public te_2(Context context) {
        this.context = context;
    }

    public Context F() {
        return context;
    }

    public <T> void put(Class<T> type, T service) {
        services.put(type, service);
    }

    /** The service of the given type (null when the client has none). */
    public <T> T a(Class<T> type) {
        return type.cast(services.get(type));
    }
}
