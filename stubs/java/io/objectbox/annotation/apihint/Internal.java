// Stand-in for ObjectBox (io.objectbox.annotation.apihint.Internal): marks generated plumbing not meant for app code.
package io.objectbox.annotation.apihint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
