// Stand-in for the OPPO instant-app router's Instant: the app only subclasses its request type Instant.Req.
package com.nearme.instant.router;

public final class Instant {
    private Instant() {
    }

    public abstract static class Req {
    }
}
