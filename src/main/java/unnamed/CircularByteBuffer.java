package unnamed;

/**
 * <p>Fixed-capacity circular byte buffer.</p>
 */
public class CircularByteBuffer {
    /** Default buffer size. */
    private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

    /** Number of bytes currently held in the buffer. */
    public int size;

    /** Read index. */
    public int readIndex;

    /** Write index. */
    public int writeIndex;

    /** Buffer capacity. */
    public final int capacity;

    /** Buffer itself. */
    public final byte[] buffer;

    /**
     * <p>Creates a circular buffer with default capacity.</p>
     */
    public CircularByteBuffer() {
        this(DEFAULT_BUFFER_SIZE);
    }

    /**
     * <p>Creates a circular buffer of specified capacity (num bytes).</p>
     *
     * @param capacity capacity
     */
    public CircularByteBuffer(final int capacity) {
        this.capacity = capacity;
        this.buffer = new byte[this.capacity];
    }

    /**
     * <p> Read bytes from this buffer into the given array. <p>
     *
     * @param data data
     * @return bytes read
     */
    public int read(final byte[] data) {
        return readInto(data, 0, data.length);
    }

    /**
     * <p>Write bytes from the given array into this buffer.</p>
     *
     * @param data data
     * @return bytes written
     */
    public int write(final byte[] data) {
        return writeFrom(data, 0, data.length);
    }

    /**
     * <p>Read bytes from this buffer into the given array, starting at the
     * given offset and reading up to length bytes. Bytes are removed from
     * the buffer.</p>
     *
     * @param data   destination array
     * @param offset offset into the destination array
     * @param length number of bytes to read
     * @return the actual number of bytes read
     */
    public synchronized int readInto(final byte[] data, final int offset,
                                     final int length) {
        if (size == 0) {
            return 0;
        }

        int bytesRead = 0;

        if (readIndex < writeIndex) {
            bytesRead = Math.min(writeIndex - readIndex, length);
            System.arraycopy(buffer, readIndex, data, offset, bytesRead);
            readIndex += bytesRead;
        } else {
            bytesRead = capacity - readIndex;

            if (bytesRead > length) {
                bytesRead = length;
                System.arraycopy(buffer, readIndex, data, offset, bytesRead);
                readIndex += bytesRead;
            } else {
                System.arraycopy(buffer, readIndex, data, offset, bytesRead);

                // Read more from start of buffer
                final int startBytesToRead = Math.min(length - bytesRead, writeIndex);

                if (startBytesToRead > 0) {
                    System.arraycopy(buffer, 0, data, bytesRead + offset,
                            startBytesToRead);
                    readIndex = startBytesToRead;
                    bytesRead += startBytesToRead;
                } else {
                    readIndex = 0;
                }
            }
        }

        size -= bytesRead;

        return bytesRead;
    }

    /**
     * <p>Write bytes to this buffer at the current write index, up to a maximum
     * of length bytes.</p>
     *
     * @param data   source array
     * @param offset offset into the source array
     * @param length number of bytes to write
     * @return the actual number of bytes written
     */
    public synchronized int writeFrom(final byte[] data, final int offset,
                                      final int length) {
        if (size == capacity) {
            return 0;
        }

        int bytesWritten = 0;

        if (writeIndex < readIndex) {
            bytesWritten = Math.min(readIndex - writeIndex, length);
            System.arraycopy(data, offset, buffer, writeIndex, bytesWritten);
            writeIndex += bytesWritten;
        } else {
            bytesWritten = capacity - writeIndex;

            if (bytesWritten > length) {
                bytesWritten = length;
                System.arraycopy(data, offset, buffer, writeIndex, bytesWritten);
                writeIndex += bytesWritten;
            } else {
                System.arraycopy(data, offset, buffer, writeIndex, bytesWritten);

                // Write more from start of buffer
                final int startBytesToWrite = Math.min(length - bytesWritten, readIndex);

                if (startBytesToWrite > 0) {
                    System.arraycopy(data, offset + bytesWritten, buffer, 0,
                            startBytesToWrite);
                    writeIndex = startBytesToWrite;
                    bytesWritten += startBytesToWrite;
                } else {
                    writeIndex = 0;
                }
            }
        }

        size += bytesWritten;

        return bytesWritten;
    }

    /**
     * <p>Clear the buffer</p>
     */
    public synchronized void clear() {
        readIndex = writeIndex = size = 0;
    }

    /**
     * <p>Skip bytes.</p>
     *
     * @param bytes bytes
     * @return skipped
     */
    public synchronized int skip(final int bytes) {
        int skipped = bytes;

        if (skipped > size) {
            skipped = size;
        }

        readIndex = (readIndex + skipped) % capacity;
        size -= skipped;

        return skipped;
    }

    /**
     * <p>Read a byte.</p>
     *
     * @return the byte read, or -1 if the buffer is empty
     */
    public synchronized int readByte() {
        if (size == 0) {
            return -1;
        } else {
            final byte b = buffer[readIndex];
            readIndex = (readIndex + 1) % capacity;
            size--;
            return b;
        }
    }

    /**
     * <p> Write a byte.</p>
     *
     * @param b byte
     * @return true if the byte is written
     */
    public synchronized boolean writeByte(final byte b) {
        if (size == capacity) {
            return false;
        } else {
            buffer[writeIndex] = b;
            writeIndex = (writeIndex + 1) % capacity;
            size++;
            return true;
        }
    }

    /**
     * <p> Returns the free space, in bytes, left in this buffer.</p>
     *
     * @return the amount of bytes left in this buffer
     */
    public synchronized int getFreeSpace() {
        return capacity - size;
    }

    /**
     * <p> Peek at next value in buffer.</p>
     *
     * @return next byte in buffer, or -1 of not available
     */
    public synchronized int peek() {
        return size > 0 ? buffer[readIndex] : -1;
    }

    /**
     * <p>Access the raw underlying buffer.</p>
     *
     * @return buffer
     */
    public synchronized byte[] getBuffer() {
        return this.buffer;
    }

    /**
     * <p>Buffer capacity.</p>
     *
     * @return capacity
     */
    public int getCapacity() {
        return this.capacity;
    }

    /**
     * <p>Buffer size.</p>
     *
     * @return size
     */
    public synchronized int getSize() {
        return this.size;
    }

    /**
     * <p> Buffer read index.</p>
     *
     * @return read index
     */
    public synchronized int getReadIndex() {
        return this.readIndex;
    }

    /**
     * <p>Buffer write index.</p>
     *
     * @return write index
     */
    public synchronized int getWriteIndex() {
        return this.writeIndex;
    }
}
