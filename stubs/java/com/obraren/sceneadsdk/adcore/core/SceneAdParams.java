package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

/**
 * Stand-in for the maker's ad SDK: the settings the host app hands to {@link SceneAdSdk#init}
 * (app keys, version, channel, keep-alive notification, lock-screen alias, and the app's own
 * before-logout hint and statistics sink). Built with {@link #builder()}.
 */
public class SceneAdParams {

    private boolean debug;
    private String appVersion;
    private int appVersionCode;
    private String activityChannel;
    private String prdid;
    private String kuaiShouAppKey;
    private String kuaiShouAppWebKey;
    private String umAppKey;
    private String umAppSecret;
    private String notificationContent;
    private int keepLiveNoticeSmallIcon;
    private String lockScreenAlias;
    private String rewardUnit;
    private boolean supportGroupPackages;
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getkuaiShouAppKey() {
        return kuaiShouAppKey;
    }

    public String getkuaiShouAppWebKey() {
        return kuaiShouAppWebKey;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public int getKeepLiveNoticeSmallIcon() {
        return keepLiveNoticeSmallIcon;
    }

    public String getLockScreenAlias() {
        return lockScreenAlias;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public static class Builder {
        private final SceneAdParams params = new SceneAdParams();

        public Builder isDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder appVersion(String appVersion) {
            params.appVersion = appVersion;
            return this;
        }

        public Builder appVersionCode(int appVersionCode) {
            params.appVersionCode = appVersionCode;
            return this;
        }

        public Builder activityChannel(String activityChannel) {
            params.activityChannel = activityChannel;
            return this;
        }

        public Builder prdid(String prdid) {
            params.prdid = prdid;
            return this;
        }

        public Builder kuaiShouAppKey(String kuaiShouAppKey) {
            params.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public Builder kuaiShouAppWebKey(String kuaiShouAppWebKey) {
            params.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public Builder umAppKey(String umAppKey) {
            params.umAppKey = umAppKey;
            return this;
        }

        public Builder umAppSecret(String umAppSecret) {
            params.umAppSecret = umAppSecret;
            return this;
        }

        public Builder notificationContent(String notificationContent) {
            params.notificationContent = notificationContent;
            return this;
        }

        public Builder keepLiveNoticeSmallIcon(int keepLiveNoticeSmallIcon) {
            params.keepLiveNoticeSmallIcon = keepLiveNoticeSmallIcon;
            return this;
        }

        public Builder lockScreenAlias(String lockScreenAlias) {
            params.lockScreenAlias = lockScreenAlias;
            return this;
        }

        public Builder rewardUnit(String rewardUnit) {
            params.rewardUnit = rewardUnit;
            return this;
        }

        public Builder supportGroupPackages(boolean supportGroupPackages) {
            params.supportGroupPackages = supportGroupPackages;
            return this;
        }

        public Builder beforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            params.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public Builder thirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> statisticsClass) {
            params.thirdPartyStatisticsClass = statisticsClass;
            return this;
        }

        public SceneAdParams build() {
            return params;
        }
    }
}
