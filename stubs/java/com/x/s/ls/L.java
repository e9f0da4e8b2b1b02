// Stand-in for the lock-screen module's (com.x.s.ls) context holder L: a() is the application context, set by the
// host or, if none was set, taken from the running process.
package com.x.s.ls;

import android.app.Application;
import android.content.Context;

public final class L {
    private static volatile Context context;

    private L() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context a() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    context = (Application) app;
                }
            } catch (ReflectiveOperationException ignored) {
                // no running application: stays null
            }
        }
        return context;
    }
}
