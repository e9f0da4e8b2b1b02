// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a handler method as the JS method of the given name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    String value();

    String privilege() default "public";

    SYNC_MODE sync() default SYNC_MODE.ASYNC;

    enum SYNC_MODE {
        SYNC, ASYNC
    }
}
