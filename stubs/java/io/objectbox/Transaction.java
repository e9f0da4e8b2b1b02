// Stand-in for ObjectBox (io.objectbox.Transaction): one unit of work on a BoxStore. The in-memory store applies every
// put and remove at once, so a transaction here only names the store its cursors belong to.
package io.objectbox;

import java.io.Closeable;

public class Transaction implements Closeable {

    private final BoxStore store;
    private boolean closed;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
