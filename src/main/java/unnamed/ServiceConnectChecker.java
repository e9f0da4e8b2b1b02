/*
 * Subclass of BaseServiceConnector that names the service to bind. It turns the returned binder
 * into a CheckResult holding a connected flag and three values read through queryValue.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * 服务链接检测器
 */
public class ServiceConnectChecker extends BaseServiceConnector {

    public ServiceConnectChecker(Context context) {
        super(context);
    }

    @Override
    public Intent createServiceIntent() {
        Intent intent = new Intent();
        // Explicit component built from two pooled strings, so the intent targets one named
        // service class.
        intent.setClassName(StringPool.get(115), StringPool.get(116));
        return intent;
    }

    @Override
    public CheckResult buildCheckResult(IBinder proxy) {
        boolean connected = false;
        try {
            // Connected only when a binder exists and it answers for the interface name; any throw
            // is reported and leaves the flag false.
            connected = (proxy != null && proxy.queryLocalInterface(StringPool.get(117)) != null);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }

        CheckResult result = new CheckResult();
        result.connected = connected;

        // Fills packageName from the context once, while it is still empty.
        if (TextUtils.isEmpty(packageName) && context != null) {
            packageName = context.getPackageName();
        }

        // deviceId is queried whether or not the binder connected. vendorId and appId need a
        // package name and are null without one.
        result.deviceId = queryValue(StringPool.get(69), proxy, StringPool.get(117), 1);

        result.vendorId = TextUtils.isEmpty(packageName) ? null : queryValue(StringPool.get(70), proxy, StringPool.get(117), 2, packageName);
        result.appId = TextUtils.isEmpty(packageName) ? null : queryValue(StringPool.get(75), proxy, StringPool.get(117), 3, packageName);

        return result;
    }
}
