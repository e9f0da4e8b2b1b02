// Stand-in for ObjectBox (io.objectbox.exception.DbException): a store error.
package io.objectbox.exception;

public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }
}
