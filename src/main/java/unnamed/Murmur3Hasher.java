/*
 * Computes a 32-bit MurmurHash3 value incrementally over bytes, shorts, ints, longs, floats,
 * doubles and booleans, exposed as a java.util.zip.Checksum. Every put method adds its value low
 * byte first to a pending word in tailBuffer. Each full 4-byte word goes through mixBlock into
 * hash, and tailLength counts the 0 to 3 bytes still pending. getValue folds pending bytes and the
 * byte count into a copy of hash without changing state, so hashing can continue afterwards; reset
 * returns to the seed.
 */
package unnamed;

import java.util.zip.Checksum;

/**
 * MurmurHash3 非加密的hash算法
 */
public class Murmur3Hasher implements Checksum {

    public static final int C1 = 0xcc9e2d51;
    public static final int C2 = 0x1b873593;
    /**
     * Kept so reset can restore hash to the starting value.
     */
    public final int seed;
    public int hash;
    public int length;
    public static ByteReader byteReader = ByteReader.getInstance();
    /**
     * Pending bytes, earliest in the lowest bits; only the low tailLength bytes matter, and every
     * path that reads it at tailLength 0 overwrites it first, so leftovers after reset are
     * harmless.
     */
    public int tailBuffer;
    public int tailLength;

    public Murmur3Hasher() {
        this(0);
    }

    public Murmur3Hasher(int seed) {
        this.seed = seed;
        hash = seed;
    }

    private void mixBlock(int k) {
        k *= C1;
        k = (k << 15) | (k >>> 17);
        k *= C2;
        hash = hash ^ k;
        hash = (hash << 13) | (hash >>> 19);
        // Subtracting 0x19ab949c equals adding 0xe6546b64 modulo 2^32, the MurmurHash3 step
        // h*5+0xe6546b64.
        hash = hash * 5 - 0x19ab949c;
    }

    @Override
    public long getValue() {
        int mask = hash;
        if (tailLength > 0) {
            // Pending bytes are scrambled like a block but only xored in, without the rotate and
            // multiply of a full block, which is the MurmurHash3 tail rule.
            mask ^= (tailBuffer * C1 << 15 | tailBuffer * C1 >>> 17) * C2;
        }
        mask ^= length;
        mask = (mask ^ (mask >>> 16)) * 0x85ebca6b;
        mask = (mask ^ (mask >>> 13)) * 0xc2b2ae35;
        // Masking with 0xffffffffL returns the int as an unsigned value in 0 to 4294967295.
        return (mask = (mask ^ (mask >>> 16))) & 0xffffffffL;
    }

    @Override
    public void reset() {
        hash = this.seed;
        length = 0;
        tailLength = 0;
    }

    public void putShort(short number) {
        switch (tailLength) {
            case 0: {
                tailBuffer = number & 0xffff;
                tailLength = 2;
            }
            break;
            case 1: {
                tailBuffer |= (number & 0xffff) << 8;
                tailLength = 3;
            }
            break;
            case 2: {
                tailBuffer |= (number & 0xffff) << 16;
                mixBlock(tailBuffer);
                tailLength = 0;
            }
            break;
            case 3: {
                // With three bytes pending, the short's low byte completes the word and its high
                // byte becomes the single pending byte.
                tailBuffer |= (number & 0xff) << 24;
                mixBlock(tailBuffer);
                tailBuffer = (number >> 8) & 0xff;
                tailLength = 1;
            }
            break;
        }
        length += 2;
    }

    public void putShorts(short... numbers) {
        // Takes the fast path only when 0 or 2 bytes are pending. Example: tailLength 2 and four
        // shorts: the first completes the word, limit = 1 + (3 & ~1) = 3 so shorts 1 and 2 form
        // one block, and short 3 is left pending with tailLength 2.
        if (numbers.length > 0 && (tailLength == 0 || tailLength == 2)) {
            int offset = 0;
            if (tailLength == 2) {
                tailBuffer |= (numbers[0] & 0xffff) << 16;
                mixBlock(tailBuffer);
                tailLength = 0;
                offset = 1;
            }
            int limit = offset + ((numbers.length - offset) & (~0x01));
            for (int i = offset; i < limit; i += 2) {
                mixBlock((numbers[i] & 0xffff) | ((numbers[i + 1] & 0xffff) << 16));
            }
            if (limit < numbers.length) {
                tailBuffer = (numbers[limit] & 0xffff);
                tailLength = 2;
            }
            length += (numbers.length << 1);
        } else {
            // Odd alignments, and empty input, fall back to one putShort per element.
            for (short s : numbers) {
                putShort(s);
            }
        }
    }

    public void putBoolean(boolean flag) {
        // Hashed as a single byte, 1 or 0.
        update(flag ? 1 : 0);
    }

    @Override
    public void update(int num) {
        switch (tailLength) {
            case 0: {
                tailBuffer = num & 0xff;
                tailLength = 1;
            }
            break;
            case 1: {
                tailBuffer |= (num & 0xff) << 8;
                tailLength = 2;
            }
            break;
            case 2: {
                tailBuffer |= (num & 0xff) << 16;
                tailLength = 3;
            }
            break;
            case 3: {
                tailBuffer |= (num & 0xff) << 24;
                mixBlock(tailBuffer);
                tailLength = 0;
            }
            break;
        }
        length++;
    }

    public void putInt(int num) {
        switch (tailLength) {
            case 0: {
                mixBlock(num);
            }
            break;
            case 1: {
                tailBuffer |= (num & 0x00ffffff) << 8;
                mixBlock(tailBuffer);
                // Four bytes leave tailLength unchanged: with one byte pending, the low three
                // bytes of num complete the word and its top byte becomes the new pending byte.
                tailBuffer = num >>> 24;
            }
            break;
            case 2: {
                tailBuffer |= (num & 0x0000ffff) << 16;
                mixBlock(tailBuffer);
                tailBuffer = num >>> 16;
            }
            break;
            case 3: {
                tailBuffer |= (num & 0x000000ff) << 24;
                mixBlock(tailBuffer);
                tailBuffer = num >>> 8;
            }
            break;
        }
        length += 4;
    }

    public void putInts(int... nums) {
        if (tailLength == 0) {
            for (int i : nums) {
                mixBlock(i);
            }
            length += (nums.length << 2);
        } else {
            for (int i : nums) {
                putInt(i);
            }
        }
    }

    public void putLong(long num) {
        switch (tailLength) {
            case 0: {
                mixBlock((int) (num & 0xffffffffL));
                mixBlock((int) (num >>> 32));
            }
            break;
            case 1: {
                int lowerInt = (int) (num & 0xffffffffL);
                tailBuffer |= (lowerInt & 0x00ffffff) << 8;
                mixBlock(tailBuffer);
                // With one byte pending, bits 0-23 finish the word, bits 24-55 form the next block
                // and bits 56-63 stay pending; cases 2 and 3 shift this split to 16 and 8 bits.
                mixBlock((int) (0xffffffffL & (num >>> 24)));
                tailBuffer = (int) (num >>> 56);
            }
            break;
            case 2: {
                int lowerInt = (int) (num & 0xffffffffL);
                tailBuffer |= (lowerInt & 0x0000ffff) << 16;
                mixBlock(tailBuffer);
                mixBlock((int) (0xffffffffL & (num >>> 16)));
                tailBuffer = (int) (num >>> 48);
            }
            break;
            case 3: {
                tailBuffer |= (int) ((0xffL & num) << 24);
                mixBlock(tailBuffer);
                mixBlock((int) (0xffffffffL & (num >>> 8)));
                tailBuffer = (int) (num >>> 40);
            }
            break;
        }
        length += 8;
    }

    public void putLongs(long... nums) {
        if (tailLength == 0) {
            for (long l : nums) {
                mixBlock((int) (l & 0xffffffffL));
                mixBlock((int) (l >>> 32));
            }
            length += (nums.length << 3);
        } else {
            for (long l : nums) {
                putLong(l);
            }
        }
    }

    public void putFloat(float number) {
        // Float.floatToIntBits collapses every NaN to one bit pattern, so all NaNs hash alike
        // while 0.0f and -0.0f differ.
        putInt(Float.floatToIntBits(number));
    }

    public void putDouble(double number) {
        putLong(Double.doubleToLongBits(number));
    }

    @Override
    public void update(byte[] bytes, int offset, int length) {
        int i = offset;
        // Single bytes are fed until no bytes are pending, so the rest can be read as whole words.
        // Example: tailLength 3 and 10 bytes: one byte completes the word, 8 bytes form two blocks
        // and the last byte is left pending.
        while (this.tailLength != 0 && length > 0) {
            update(bytes[i]);
            length--;
            i++;
        }
        int excess = length & 0x3;
        int limit = i + length - excess;
        for (int j = i; j < limit; j += 4) {
            mixBlock(byteReader.readInt(bytes, j));
        }
        // The bulk words bypass update(int), so their count is added here; the single-byte calls
        // count themselves.
        this.length += (limit - i);
        for (int j = 0; j < excess; j++) {
            update(bytes[limit + j]);
        }
    }

    @Override
    public void update(byte[] bytes) {
        update(bytes, 0, bytes.length);
    }
}
