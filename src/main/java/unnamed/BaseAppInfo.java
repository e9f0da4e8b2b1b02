/*
 * Holds an app's name, package, icon, version, download path and a status code, exposed through
 * AppInfoProvider. The constructor ignores its data argument, so the public fields are filled by
 * subclasses or callers. getPackageId and getPackageName both return packageName. Only status and
 * downloadPath have setters.
 */
package unnamed;

public abstract class BaseAppInfo<T> implements AppInfoProvider {

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 包名,用来标识应用的唯一性
     */
    public String packageName;

    /**
     * 图标地址
     */
    public String appIcon;

    /**
     * 应用版本
     */
    public String appVersion;

    /**
     * 下载地址,apk
     */
    public String downloadPath;

    public int status = 0;


    public BaseAppInfo(T data) {
    }


    @Override
    public String getPackageId() {
        return packageName;
    }

    @Override
    public String getDownloadPath() {
        return downloadPath;
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
