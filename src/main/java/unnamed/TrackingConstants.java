/*
 * Collects analytics event names, property keys, numeric codes and endpoints as interface
 * constants, with property keys grouped into nested interfaces by the kind of event they describe.
 * Every field is a literal, so the compiler copies values into each class that reads them, and a
 * changed value only reaches callers after they are rebuilt. Several groups repeat the same key
 * literal, so such constants are interchangeable.
 */
package unnamed;

public interface TrackingConstants {
    /**
     * A page name rather than an event name, unlike the constants that follow.
     */
    String lockScreenPage = "lock_screen";
    /**
     * Event names mix values with and without a CS prefix, so copy each literal exactly rather
     * than building it from a pattern.
     */
    String installEvent = "CSAppInstall";
    String appStartEvent = "AppStart";
    String appEndEvent = "AppEnd";
    String viewScreenEvent = "AppViewScreen";
    String clickEvent = "AppClick";
    String exposureEvent = "CSAppExposure";
    String exposureClickEvent = "CSAppExposureClick";
    String templateExposureEvent = "CSAppTemplateExposure";
    String templateClickEvent = "CSAppTemplateClick";
    String durationEvent = "AppDuration";
    String buyDialogEvent = "CSAppBuyProductDialog";
    String dialogClickEvent = "CSAppDialogClick";
    String autoStartEvent = "CSAppAutoStart";
    String sceneAdResultEvent = "CSAppSceneAdResult";
    String sceneAdSdkResultEvent = "CSAppSceneAdSDKResult";
    String authorityEvent = "CSAppAuthority";
    String onetouchOpenEvent = "CSAppOnetouchIsOpen";
    String onetouchCloseEvent = "CSAppOnetouchIsClose";
    String allAuthorityEvent = "CSAppAllAuthority";
    String userCallEvent = "CSAppUserCall";
    String changeWechatRedpocketEvent = "CSAppChangeWechatRedpocket";
    String shareClickEvent = "CSShareClick";
    String pushSwitchEvent = "CSAppPushSwitch";
    String pushTouchupEvent = "CSAppPushTouchup";
    String pushClickEvent = "CSAppPushClick";
    /**
     * Bare numeric modes; nothing in this file ties them to an event or key.
     */
    int modeTwo = 2;
    int modeOne = 1;
    /**
     * Production and test endpoints, differing in host, in an explicit port on the first, and in
     * the project query parameter.
     */
    String sensorsUrl = "http://sensors.tracking.example:8106/sa?project=app_prod";
    String sensorsTestUrl = "http://sensorstest.tracking.example/sa?project=app_test";
    String onetouchResultEvent = "CSAppOnetouchResult";
    String repairEvent = "CSAppRepair";
    String repairResultEvent = "CSAppRepairResult";

    interface UtmKeys {
        String campaignKey = "utm_campaign";
        String sourceKey = "utm_source";
        String mediumKey = "utm_medium";
        String blankKey = "";
        String contentKey = "utm_content";

    }

    interface StartKeys {
        String startingMethodKey = "app_starting_method";
        String firstDayKey = "is_first_day";
        String firstTimeKey = "is_first_time";
        String resumeFromBackgroundKey = "resume_from_background";

    }

    interface DurationKeys {
        String durationKey = "event_duration";

    }

    interface ClickKeys {
        String pageTitleKey = "cs_app_page_title";
        String ckModuleKey = "cs_app_ck_module";
        String contentIdKey = "cs_app_contentid";

    }

    interface PageTitleKeys {
        /**
         * Same literal as ClickKeys.pageTitleKey, so both groups name one property.
         */
        String pageTitleKey = "cs_app_page_title";
        String pageEventIdKey = "PageEventid";

    }

    interface AuthorityNameKeys {
        /**
         * modelKey and androidVersionKey hold identical literals in all four authority groups, and
         * authorityNameKey matches across AuthorityNameKeys, AuthorityKeys and AuthorityOpenKeys.
         */
        String modelKey = "app_model";
        String androidVersionKey = "app_android_version";
        String authorityTypeKey = "app_authority_type";
        String authorityNameKey = "app_authority_name";
        /**
         * Differs from openSuccessKey in AuthorityTypeKeys and AuthorityOpenKeys, so the open flag
         * uses a different key depending on the group.
         */
        String openAuthorityKey = "is_open_authority";

    }

    interface AuthorityTypeKeys {
        String modelKey = "app_model";
        String androidVersionKey = "app_android_version";
        String authorityTypeKey = "app_authority_type";
        String openSuccessKey = "is_open_success";

    }

    interface DialogKeys {
        String dialogPageKey = "dialog_page";
        String dialogNameKey = "cs_dialog_name";

    }

    interface TemplateKeys {
        String templateIdKey = "cs_app_template_id";
        String templateNameKey = "cs_app_template_name";
        String shareModuleKey = "cs_share_module";
        String shareTypeKey = "cs_share_type";

    }

    interface MakeResultKeys {
        String makeSuccessKey = "is_make_success";
        String closeKey = "is_close";

    }

    /**
     * Six distinct codes running 1 to 6 in declaration order; only the names separate them.
     */
    interface PushSourceCodes {
        int typeOne = 1;
        int typeTwo = 2;
        int typeThree = 3;
        int typeFour = 4;
        int typeFive = 5;
        int typeSix = 6;

    }

    /**
     * Keys for red pocket counts, point numbers, status and source.
     */
    interface RedPocketKeys {
        String weChatRedNumKey = "app_wechat_red_num";
        String changePointNumKey = "app_changepoint_num";
        String remainPointNumKey = "app_remainpoint_num";
        String weChatRedStatusKey = "app_wechat_red_status";
        String newRedpocketKey = "app_is_new_redpocket";
        String radPakeSourceKey = "app_rad_pake_source";

    }

    interface AuthorityKeys {
        String modelKey = "app_model";
        String androidVersionKey = "app_android_version";
        String authorityNameKey = "app_authority_name";

    }

    interface AuthorityOpenKeys {
        String modelKey = "app_model";
        String androidVersionKey = "app_android_version";
        String authorityNameKey = "app_authority_name";
        String openSuccessKey = "is_open_success";

    }

    /**
     * Keys for a lock screen event and its duration, separate from lockScreenPage above.
     */
    interface LockScreenKeys {
        String lockScreenEventKey = "lock_screen_event";
        String lockScreenDurationKey = "lock_screen_duration";

    }

}
