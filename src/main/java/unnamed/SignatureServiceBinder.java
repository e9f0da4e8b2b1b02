/*
 * Connects to an external service named by fixed table entries, checks that the service's package
 * is installed with a positive version, and builds a result of three identifiers read through the
 * service binder. Each read sends this app's package name and the SHA-1 hash of its first signing
 * certificate, both computed once and cached in fields, along with a per-identifier key. The base
 * connector supplies context, packageName and queryService; this class fills in the intent, the
 * availability check and the result.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 绑定外部服务，并用本应用的包名和签名向其查询数据
 */
public class SignatureServiceBinder extends BaseServiceConnector {

    public SignatureServiceBinder(Context context) {
        super(context);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(ServiceNameTable.get(87),
                ServiceNameTable.get(88)
        );
        intent.setComponent(component);
        intent.setAction(ServiceNameTable.get(89));
        return intent;
    }

    //判断服务所在的应用是否已安装且版本有效
    @Override
    synchronized public boolean isAvailable() {
        try {
            PackageManager packageManager = context.getPackageManager();
            // A missing package throws, and the catch below turns that into false.
            PackageInfo pkgInfo = packageManager.getPackageInfo(ServiceNameTable.get(87), 0);
            // API 28 replaced versionCode with getLongVersionCode, so the check branches on SDK
            // level.
            if (Build.VERSION.SDK_INT >= 28) {
                return pkgInfo != null && pkgInfo.getLongVersionCode() >= 1;
            } else {
                return pkgInfo != null && pkgInfo.versionCode >= 1;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public ServiceResult buildResult(IBinder service) {
        ServiceResult result = new ServiceResult();
        // Each field comes from a separate query that uses its own table key.
        result.primaryId = getSignedValue(service, ServiceNameTable.get(90));
        result.secondaryId = getSignedValue(service, ServiceNameTable.get(91));
        result.tertiaryId = getSignedValue(service, ServiceNameTable.get(92));
        return result;
    }

    /**
     * Cached hex hash; it stays empty if hashing fails, and then every later query retries the
     * hash.
     */
    public String signatureHash;

    private final String getSignedValue(IBinder service, String uuid) {

        //获得签名的Hash，为了提高效率这里做了缓存
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(signatureHash)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] signatures = pi.signatures;
                if (signatures != null && signatures.length > 0) {
                    byte[] signatureByte = signatures[0].toByteArray();
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    if (digest != null) {
                        byte[] digests = digest.digest(signatureByte);
                        StringBuilder signatureHashBuilder = new StringBuilder();
                        for (byte b : digests) {
                            // Masking gives 0 to 255, OR with 0x100 forces three hex digits, and
                            // the substring keeps the last two: byte -1 becomes 0x1ff giving ff,
                            // and byte 10 becomes 0x10a giving 0a.
                            signatureHashBuilder.append(Integer.toHexString(b & 0x000000FF | 0x00000100).substring(1, 3));
                        }
                        signatureHash = signatureHashBuilder.toString();
                    }
                }
            } catch (Throwable e) {
            }
        }
        // The key is passed twice, once as the first argument and again at the end of the trailing
        // arguments, after a table value, the constant 1, the package name and the hash.
        return queryService(uuid, service,
                ServiceNameTable.get(93),
                1,
                packageName,
                signatureHash,
                uuid);
    }
}
