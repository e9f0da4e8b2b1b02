package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs outgoing request parameters. computeSignature builds a three-part source string from the
 * params and HMACs it with the secret key from the ad service. putSignature then adds that hex
 * signature and the AES-encrypted access key to the same JSONObject. Both keys come from
 * IModuleSceneAdService through ServiceLocator, and the encrypted access key is computed once and
 * cached in a volatile static.
 */
public class RequestSigner {

    public static final String ACCESS_KEY_PARAM = StringLookup.getString("");
    public static final String SIGNATURE_PARAM = StringLookup.getString("");
    public static final String HMAC_ALGORITHM = StringLookup.getString("");
    public static final String CHARSET = StringLookup.getString("");

    /**
     * Cache for getEncryptedAccessKey. It stays null while the access key is empty or encryption
     * fails, so those cases are retried on each call.
     */
    public static volatile String encryptedAccessKey = null;

    /**
     * 为请求参数附加签名。
     */
    public static void putSignature(JSONObject params) {
        String ak = getEncryptedAccessKey();
        String signature = computeSignature(params);

        // Both values are checked first, so params is either left untouched or gets both fields
        // together, never only one.
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(signature)) {
            return;
        }

        try {
            params.put(ACCESS_KEY_PARAM, ak);
            params.put(SIGNATURE_PARAM, signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算请求签名：HMAC(SK, 签名串)，输出大写十六进制。
     */
    public static String computeSignature(JSONObject params) {
        String sk = getSecretKey();
        // With no secret key there is nothing to sign, so null is returned and putSignature then
        // skips signing.
        if (TextUtils.isEmpty(sk)) {
            return null;
        }

        String buildJson = buildSignSource(params);
        String signature = null;
        try {
            signature = hmacHex(sk, buildJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * 构建签名串。
     */
    public static String buildSignSource(JSONObject params) {
        // If the main field is empty but an encrypted variant is present, that variant is
        // AES-decrypted and used instead. If decryption throws, value keeps the still-encrypted
        // text.
        String value = params.optString(StringLookup.getString(""));
        if (TextUtils.isEmpty(value)) {
            if (params.has(StringLookup.getString(""))) {
                // 取加密字段并解密
                value = params.optString(StringLookup.getString(""));
                try {
                    value = AESUtils.decrypt(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String firstValue = params.optString(StringLookup.getString(""));
        long longValue = params.optLong(StringLookup.getString(""));

        // The source string joins fixed looked-up parts with firstValue, value and longValue, in
        // that order. optLong yields 0 when the field is missing or not numeric.
        return StringLookup.getString("") + firstValue + StringLookup.getString("") + value + StringLookup.getString("") + longValue;
    }

    public static String getAccessKey() {
        return ServiceLocator.get(IModuleSceneAdService.class).getAk();
    }

    public static String getEncryptedAccessKey() {
        if (encryptedAccessKey == null) {
            synchronized (RequestSigner.class) {
                String ak = getAccessKey();
                try {
                    encryptedAccessKey = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return encryptedAccessKey;
    }

    public static String getSecretKey() {
        return ServiceLocator.get(IModuleSceneAdService.class).getSk();
    }

    /**
     * HMAC摘要，输出大写十六进制字符串（每字节附带前导位的三位十六进制）。
     */
    public static String hmacHex(String key, String message) throws Exception {
        byte[] keyBytes = key.getBytes(CHARSET);
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, HMAC_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(secretKey);
        byte[] digest = mac.doFinal(message.getBytes(CHARSET));

        StringBuilder result = new StringBuilder();
        for (byte b : digest) {
            // OR-ing with 256 sets a ninth bit, so every byte gives exactly three hex digits; for
            // example, byte 0x0A becomes 266, which is "10a". An n-byte digest therefore yields 3n
            // characters before upper-casing.
            String hex = Integer.toHexString(b & 255 | 256);
            result.append(hex);
            result.substring(1, 3);
        }

        return result.toString().toUpperCase();
    }
}
