/*
 * A java.util.zip.Checksum that also gives its value as a BigInteger, a long and a String, and as
 * two byte arrays.
 */
package unnamed;

import java.math.BigInteger;
import java.util.zip.Checksum;

public interface DigestChecksum extends Checksum {
    BigInteger getBigIntegerValue();

    long getLongValue();

    String getStringValue();

    byte[] getFirstBytes();
    byte[] getSecondBytes();
}
