package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures (MD5 hex of the signed text) and file checksums in the form of the HTTP
 * Content-MD5 header (Base64 of the MD5; callers strip the line break).
 */
public class SignUtil {

    public static String sign(String plainText) {
        byte[] digest = md5().digest(plainText.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Base64 of the file's MD5; null when the file cannot be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest md5 = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(md5.digest(), Base64.DEFAULT);
    }

    public static String getFileSign(File file) {
        String md5 = getFileMd5(file);
        return md5 == null ? "" : md5;
    }

    public static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
