// Stand-in for LoggingInterceptor (com.ihsanbal.logging.Level), which no registry serves: how much of each
// HTTP exchange the logging interceptor writes.
package com.ihsanbal.logging;

public enum Level {
    /** Nothing. */
    NONE,
    /** Request and response lines. */
    BASIC,
    /** Lines and headers. */
    HEADERS,
    /** Lines, headers and bodies. */
    BODY
}
