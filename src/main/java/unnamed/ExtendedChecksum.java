package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.zip.Checksum;

public class ExtendedChecksum implements Checksum {
    public final Checksum checksum;

    public ExtendedChecksum(Checksum checksum) {
        this.checksum = checksum;
    }

    @Override
    public void update(byte[] buffer) {
        if (buffer != null) {
            this.update(buffer, 0, buffer.length);
        }
    }

    public void updateString(String s) {
        if (s != null) {
            byte[] bytes;
            try {
                bytes = s.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }

            this.update(bytes, 0, bytes.length);
        }
    }

    public void updateStrings(String[] strings) {
        if (strings != null) {
            for (String s : strings) {
                this.updateString(s);
            }
        }
    }

    public void updateBoolean(boolean b) {
        this.update(b ? 1 : 0);
    }

    public void update(short[] items) {
        if (items != null) {
            for (short item : items) {
                this.updateShort(item);
            }
        }
    }

    public void update(int[] items) {
        if (items != null) {
            for (int item : items) {
                this.updateInt(item);
            }
        }
    }

    public void update(long[] items) {
        if (items != null) {
            for (long item : items) {
                this.updateLong(item);
            }
        }
    }

    public void update(float[] items) {
        if (items != null) {
            for (float item : items) {
                this.updateFloat(item);
            }
        }
    }

    public void update(double[] items) {
        if (items != null) {
            for (double item : items) {
                this.updateDouble(item);
            }
        }
    }

    public void updateFloat(float v) {
        int value = Float.floatToIntBits(v);
        this.updateInt(value);
    }

    public void updateShort(short v) {
        this.update(v >>> 8 & 255);
        this.update(v & 255);
    }

    public void updateInt(int v) {
        this.update(v >>> 24 & 255);
        this.update(v >>> 16 & 255);
        this.update(v >>> 8 & 255);
        this.update(v & 255);
    }

    public void updateDouble(double v) {
        long value = Double.doubleToLongBits(v);
        this.updateLong(value);
    }

    public void updateLong(long v) {
        this.update((int) ((v >>> 56) & 255));
        this.update((int) ((v >>> 48) & 255));
        this.update((int) ((v >>> 40) & 255));
        this.update((int) ((v >>> 32) & 255));
        this.update((int) ((v >>> 24) & 255));
        this.update((int) ((v >>> 16) & 255));
        this.update((int) ((v >>> 8) & 255));
        this.update((int) (v & 255));
    }

    @Override
    public long getValue() {
        return this.checksum.getValue();
    }

    @Override
    public void reset() {
        this.checksum.reset();
    }

    @Override
    public void update(int value) {
        this.checksum.update(value);
    }

    @Override
    public void update(byte[] b, int off, int len) {
        this.checksum.update(b, off, len);
    }
}
