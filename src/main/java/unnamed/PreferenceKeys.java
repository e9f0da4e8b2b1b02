/*
 * Collects string and int constants that serve as keys, labels and fixed numbers. Every member is
 * a public static final compile-time constant, so javac inlines its value into the classes that
 * use it. Changing a value therefore requires those classes to be recompiled. A field can be
 * renamed freely, because only the string or int value reaches the using code.
 */
package unnamed;

public class PreferenceKeys {
    // 启动页打开的上报
    public static final String splashStatAutoStart = "启动页-自动拉活";
    /**
     * These values share one Chinese prefix followed by a hyphen, so each must be matched
     * character for character, not by its field name.
     */
    public static final String splashStatClickPush = "启动页-点击推送";
    public static final String splashStatLockScreenApp = "启动页-锁屏拉起应用开屏";
    public static final String splashStatLockScreenNews = "启动页-锁屏拉起资讯开屏";
    public static final String splashStatJPushWakeUp = "启动页-极光拉活";
    public static final String splashStatResidentNotification = "启动页-常驻通知";
    public static final String splashStatToForeground = "启动页-切到前台";
    public static final String splashStatMainIcon = "启动页-主图标";
    public static final String splashStatSecondIcon = "启动页-副图标";
    public static final String splashStatAutoStartNews = "启动页-自动拉活资讯开屏";
    public static final String splashStatNormal = "启动页-正常启动";
    /**
     * Values in this class mostly repeat the field name in camelCase, but the style varies, so
     * check the string itself when adding a lookup.
     */
    public static final String isFirstShowNotifyDialog = "isFirstShowNotifyDialog";
    public static final String mainSelectedTab = "mainSelectedTab";

    //自动启动应用记录
    public static final String lastAutoStartTime = "lastAutoStartTime";
    /**
     * Uses the same camelCase spelling as its field name, unlike the upper-case and snake_case
     * values elsewhere in the class.
     */
    public static final String autoStartCount = "autoStartCount";

    // 推送消息
    public static final String pushMsg = "pushMsg";

    /**
     * The value is upper-case with underscores, unlike its camelCase field name.
     */
    public static final String keyPushUploadResponse = "KEY_PUSH_UPLOAD_RESPONSE";

    // 广告概率
    public static final String keyAdProbability = "key_ad_probability";
    // 开屏广告概率
    public static final String keySplashAdProbability =  "key_show_spash_ad_probability";

    /**
     * Snake_case value with a key_ prefix, a style that several other keys in this class share.
     */
    public static final String keyNewUserSetCallshow = "key_new_user_set_callshow";

    public static final String ringSetAdSwitch = "ringSetAdSwitch";
    public static final String ringSearchAdSwitch = "ringSearchAdSwitch";

    public static final String chooseRingResult = "chooseRingResult";

    public static final String keyKeepLiveServiceTime = "key_keep_live_service_time";

    /**
     * Like the launch-source group, these three hold Chinese text rather than identifier-style
     * strings.
     */
    public static final String labelTransparentApp = "透明应用";
    public static final String labelFunVideo = "趣味视频";
    public static final String labelIdiomQuiz = "成语答题";

    public static final String currentRingName = "currentRingName";
    public static final String isFirstLoad = "isFirstLoad";
    public static final String isFirstSetShow = "isFirstSetShow";
    public static final String keyOpenScreenAdConfig = "key_open_screen_ad_config";
    public static final String taskCallShowSetNum = "TaskCallShowSetNum";
    public static final String taskRingSetNum = "TaskRingSetNum";
    public static final String taskWallPaperSetNum = "TaskWallPaperSetNum";
    /**
     * The only field named in upper-case constant style; its value matches the name exactly.
     */
    public static final String KEY_ENABLE_SECOND_ICON = "KEY_ENABLE_SECOND_ICON";
    public static final String downloadFilePath = "downloadFilePath";
    public static final String downloadUrl = "downloadUrl";
    public static final String startSource = "startSource";
    public static final String isStoreCheckHide = "isStoreCheckHide";
    public static final String imei = "imei";
    public static final String appWidgetCount = "appWidgetCount";
    public static final String appWidgetAddStatusEver = "appWidgetAddStatusEver";
    public static final String updateDialogShownTime = "updateDialogShownTime";
    public static final String tabIconData = "tabIconData";
    public static final String setUserWallpaper = "setUserWallpaper";
    /**
     * oldLabel and newLabel hold the capitalised words Old and New; string comparison is
     * case-sensitive, so Old and old are different values.
     */
    public static final String oldLabel = "Old";
    public static final String newLabel = "New";
    public static final String setRingCrbtId = "setRingCrbtId";
    public static final String ringTitle = "ringTitle";
    public static final String ringClassifyId = "ringClassifyId";
    /**
     * A bare int constant named after its own value; nothing in this class says what it counts or
     * measures.
     */
    public static final int intConstant1300 = 1300;
    public static final String showedPowerLiveWindow = "showedPowerLiveWindow";
    public static final String keyShowWidgetTipInIdiomFrg = "key_show_widget_tip_in_idiom_frg";
    public static final String toMainFromFitTool = "toMainFromFitTool";
    /**
     * intConstant1 to intConstant4 are the consecutive values 1 to 4, each named after its number.
     */
    public static final int intConstant1 = 1;
    public static final int intConstant2 = 2;
    public static final int intConstant3 = 3;
    public static final int intConstant4 = 4;

    public static final String earnCashTipsViewRookieToRookie = "EarnCashTipsViewRookieToRookie";
    public static final String earnCashTipsViewToReturn = "EarnCashTipsViewToReturn";
    public static final String userReturnRewardHate = "UserReturnRewardHate";
    public static final String userReturnTimeStamp = "UserReturnTimeStamp";
    public static final String keyEnterAppFromIdiomWidget = "key_enter_app_from_idiom_widget";
    public static final String isFirstInSceneSdkFragment = "isFirstInSceneSdkFragment";
    public static final String isFirstBackThemeDetail = "isFirstBackThemeDetail";
    public static final String isMainRequestAddAppWidget = "isMainRequestAddAppWidget";
    public static final String keyFirstSetCallShowAd = "keyFirstSetCallShowAd";
    /**
     * The numbered ad-show keys are declared in the order 1158, 1160, 1159; the declaration order
     * has no effect on their values.
     */
    public static final String keyAdShow1158 = "key_ad_show_1158";
    public static final String keyAdShow1160 = "key_ad_show_1160";
    public static final String keyAdShow1159 = "key_ad_show_1159";
    public static final String isKeepAliveAppWidgetAdded = "isKeepAliveAppWidgetAdded";
    public static final String firstOpenAppTime = "firstOpenAppTime";
    public static final String keyIsKeepaliveAppwidgetAddedInIdiom = "key_is_keepalive_appwidget_added_in_idiom";
    public static final String keyAppwidgetCountInIdiom = "key_appwidget_count_in_idiom";
    public static final String keyIsKeepaliveAppwidgetAddedInKs = "key_is_keepalive_appwidget_added_in_ks";
    public static final String keyAppwidgetCountInKs = "key_appwidget_count_in_ks";
    public static final String keyEnterAppFromKsWidget = "key_enter_app_from_ks_widget";
    public static final String mainTabs = "mainTabs";
    /**
     * The five dialogOldUserCallShowRecommend constants share a prefix. The last two values start
     * with an upper-case D while the first three start lower-case, so the strings differ in case
     * from their siblings.
     */
    public static final String dialogOldUserCallShowRecommendUserType = "dialogOldUserCallShowRecommendUserType";
    public static final String dialogOldUserCallShowRecommendClassifyId = "dialogOldUserCallShowRecommendClassifyId";
    public static final String dialogOldUserCallShowRecommendNoNeedGuide = "dialogOldUserCallShowRecommendNoNeedGuide";
    public static final String dialogOldUserCallShowRecommendSortId = "DialogOldUserCallShowRecommendSortId";
    public static final String dialogOldUserCallShowRecommendTime = "DialogOldUserCallShowRecommendTime";

    public static final String isShowSetWallpaperWindow = "isShowSetWallpaperWindow";
    public static final String oaid = "oaid";
}
