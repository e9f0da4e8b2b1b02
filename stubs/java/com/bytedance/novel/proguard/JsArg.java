// Stand-in for the Pangle novel SDK (com.bytedance.novel) internal type of the same name, with only the members
// the app's two novel files (NovelCommonJsHandler, OppoChapterAdLine) use. No novel reader runs here.
package com.bytedance.novel.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Binds a parameter to a named argument of the JS call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsArg {
    String value();

    boolean required() default false;

    long defaultLong() default 0L;
}
