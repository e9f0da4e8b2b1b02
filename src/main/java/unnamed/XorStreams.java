/*
 * Reads a stream to its end, XORing each byte with a repeating key, and returns the bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XorStreams {
    public static byte[] xorStream(InputStream inputStream, byte[] keys) {
        try {
            int keyIndex = 0;
            int mBuffer;
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            while ((mBuffer = inputStream.read()) != -1) {

                // Byte i uses keys[i % keys.length]. An empty key array makes the modulo throw
                // ArithmeticException, and an IOException returns null.
                arrayOutputStream.write(mBuffer ^ keys[keyIndex % keys.length]);
                keyIndex++;
            }
            return arrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
