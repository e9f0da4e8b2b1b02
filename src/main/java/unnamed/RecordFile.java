/*
 * Keeps an append-only log named .mrecord in the app files directory, where each line adds or
 * removes a value under a key, and answers lookups by replaying that log. Every file operation
 * runs its action through FileLocker.withLock on a separate .mrlock file, and the static
 * synchronized methods also serialize callers within the process. ensureRecordFile must run before
 * recordAdd, recordRemove or lookupRecord, since they use the shared static file and output stream
 * it sets up. recreateRecordFile discards all records and reopens the stream.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileLock;
import java.util.LinkedList;

public final class RecordFile implements RecordStore {

    /**
     * Shared by every method; null until ensureRecordFile runs.
     */
    public static File recordFile;
    /**
     * Opened in append mode, so each written line lands at the end of the log.
     */
    public static FileOutputStream recordOutput;
    public static File getRecordFile() {
        return recordFile;
    }
    public static File setRecordFile(final File recordFile) {
        RecordFile.recordFile = recordFile;
        return recordFile;
    }
    public static FileOutputStream getRecordOutput() {
        return recordOutput;
    }
    public static FileOutputStream setRecordOutput(final FileOutputStream recordOutput) {
        RecordFile.recordOutput = recordOutput;
        return recordOutput;
    }
    
    /**
     * Creates the file if absent and opens an append stream on it; failures are logged, not
     * thrown, so callers get no signal when the stream is unavailable.
     */
    public static final synchronized void ensureRecordFile() {
        withFileLock(new LockedAction() {
            @Override
            public boolean run(final FileLock l) {
                try {
                    setRecordFile(new File(Utils.getApp().getFilesDir(), ".mrecord"));
                    if (!getRecordFile().exists()) {
                        getRecordFile().createNewFile();
                    }
                    setRecordOutput(new FileOutputStream(getRecordFile(), true));
                } catch (final Throwable t) {
                    LogHelper.getInstance().error(t);
                }
                return false;
            }
        });
    }

    /**
     * Closes the current stream before deleting the file, then opens a fresh append stream on a
     * new empty file; all earlier add and remove lines are lost.
     */
    public static final synchronized void recreateRecordFile() {
        withFileLock(new LockedAction() {
            @Override
            public boolean run(final FileLock l) {
                try {
                    getRecordOutput().close();
                    getRecordFile().delete();
                    RecordFile.setRecordFile(new File(Utils.getApp().getFilesDir(), ".mrecord"));
                    getRecordFile().createNewFile();
                    setRecordOutput(new FileOutputStream(getRecordFile(), true));
                } catch (final Throwable t) {
                    LogHelper.getInstance().error(t);
                }
                return false;
            }
        });
    }

    // Each record line is "<key> <value> <op>", where op 0 adds and op 1 removes.
    public static final synchronized void recordAdd(final String key, final String fingerprint) {
        // Keys and values must not contain spaces, because lookupRecord splits each line on single
        // spaces into exactly these three fields.
        writeLine(new StringBuilder().append(key).append(" ").append(fingerprint).append(" ").append("0").append("\n").toString());
    }

    public static final synchronized void recordRemove(final String key, final String fingerprint) {
        writeLine(new StringBuilder().append(key).append(" ").append(fingerprint).append(" ").append("1").append("\n").toString());
    }

    // Replays the record file and returns the oldest value still added for the key, or null.
    public static final synchronized String lookupRecord(final String fingerprint) {
        // Acts as a multiset of values still present, kept in the order they were first added.
        final LinkedList<String> rep = new LinkedList<String>();
        withFileLock(new LockedAction() {

            @Override
            public boolean run(final FileLock l) {
                try {
                    final FileInputStream fis = new FileInputStream(getRecordFile());
                    final InputStreamReader isr = new InputStreamReader(fis, "utf-8");
                    final BufferedReader bfr = new BufferedReader(isr);
                    String line = bfr.readLine();
                    // Reading stops at end of file or at the first empty line.
                    while (!TextUtils.isEmpty(line)) {
                        final String[] parts = line.split(" ");
                        // Only lines whose first field equals the argument are replayed.
                        if (fingerprint.equals(parts[0])) {
                            if ("0".equals(parts[2])) {
                                rep.add(parts[1]);
                            } else if ("1".equals(parts[2])) {
                                // A remove drops only the first matching occurrence: the lines "k
                                // a 0", "k b 0", "k a 1" leave [b], so b is returned.
                                final int index = rep.indexOf(parts[1]);
                                if (index != -1) {
                                    rep.remove(index);
                                }
                            }
                        }
                        line = bfr.readLine();
                    }
                    bfr.close();
                } catch (final Throwable t) {
                    LogHelper.getInstance().warn(t);
                }
                return false;
            }
        });
        if (rep.size() > 0) {
            return rep.get(0);
        }
        return null;
    }

    public static final void withFileLock(final LockedAction action) {
        // The lock file lives under comm/locks in the files directory, apart from the record file
        // it guards.
        FileLocker.withLock(new File(Utils.getApp().getFilesDir(), "comm/" + "locks/" + ".mrlock"), action);
    }

    /**
     * Not synchronized itself; recordAdd and recordRemove call it from synchronized methods, and
     * the flush pushes each line to the file before the lock is released.
     */
    public static final void writeLine(final String line) {
        withFileLock(new LockedAction() {
            @Override
            public boolean run(final FileLock l) {
                try {
                    getRecordOutput().write(line.getBytes("utf-8"));
                    getRecordOutput().flush();
                } catch (final Throwable t) {
                    LogHelper.getInstance().error(t);
                }
                return false;
            }
        });
    }
}
