/*
 * Declares random-access file writing: writes part of a byte array, repositions with seek, resizes
 * with setLength, flushes with sync and closes.
 */
package unnamed;

import java.io.IOException;

/**
 * Interface for random access write on files
 */
public interface SeekableWriter {

    void write(byte[] data, int index, int length) throws IOException;

    void seek(long position) throws IOException, IllegalAccessException;

    void close() throws IOException;

    void setLength(long newLength) throws IOException, IllegalAccessException;

    void flushAndSync() throws IOException;
}
