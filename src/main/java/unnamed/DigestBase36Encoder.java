/*
 * Turns a string into a name by hashing its default-charset bytes with MessageDigest and writing
 * the digest's absolute value in base 36.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestBase36Encoder implements NameEncoder {
    public static final String ALGORITHM = "";
    public static final int RADIX = 36;

    @Override
    public String encode(String data) {
        byte[] digested = digest(data.getBytes());
        // The one-argument BigInteger constructor reads the bytes as signed two's complement, so
        // abs() keeps a leading minus sign out of the output.
        BigInteger digestInt = new BigInteger(digested);
        return digestInt.abs().toString(RADIX);
    }

    private byte[] digest(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
            digest.update(data);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.log(e);
        }
        return null;
    }
}
