/*
 * Collects analytics event names, property keys and a few int codes as constants in one interface,
 * with nested interfaces grouping keys by topic. Interface fields are implicitly public static
 * final. Every String and int here is a compile-time constant that the compiler copies into each
 * class using it, so changing a value means recompiling those classes too. The top level holds
 * event names, the test and production report addresses and two ints. The nested interfaces hold
 * lower snake_case property keys or int codes, and several strings recur across groups, so
 * different groups can write to the same key.
 */
package unnamed;

public interface StatKeys {

    /**
     * DIY 广告展示
     */
    String wpAppDiyAdExposure = "WPAppDIYAdExposure";

    /**
     * DIY 广告点击
     */
    String wpAppDiyAdClick = "WPAppDIYAdClick";

    /**
     * 铃声展示
     */
    String csAppRingExposure = "CSAppRingExposure";

    /**
     * 设置铃声状态
     */
    String csAppSetRingStatus = "CSAppSetRingStatus";

    /**
     * 铃声播放
     */
    String csAppRingPlay = "CSAppRingPlay";

    /**
     * DIY 音乐选择
     */
    String wpAppDiyMusicChose = "WPAppDIYMusicChose";

    /**
     * DIY 音乐分类点击
     */
    String wpAppDiyMusicClassifyClick = "WPAppDIYMusicClassifyClick";

    /**
     * 启动页
     */
    String appStartPage = "AppStartPage";
    
    /**
     * 极光页面展示
     */
    String jpushPageShown = "JPushPageShown";

    /**
     * 极光初始化其他SDK
     */
    String jpushInitializedOtherSdk = "JPushInitializedOtherSdk";
    /**
     * Unlike its neighbours, this event name has no description; its value is the constant name in
     * PascalCase, like jpushInitializedOtherSdk above.
     */
    String jpushInitialized = "JPushInitialized";

    /**
     * 请求广告
     */
    String appRequestAd = "AppRequestAd";

    /**
     * 广告加载
     */
    String appLoadAd = "AppLoadAd";

    /**
     * 广告开始展示
     */
    String appShowAd = "AppShowAd";

    /**
     * 广告成功展示
     */
    String appAdShowed = "AppAdShowed";

    /**
     * 广告展示失败
     */
    String appAdShowFailed = "AppAdShowFailed";

    /**
     * 广告关闭
     */
    String appAdClosed = "AppAdClosed";

    /**
     * 启动进入首页
     */
    String appStartToMain = "AppStartToMain";

    /**
     * 页面浏览
     */
    String activityView = "activity_view";

    /**
     * 低价兑换点击
     */
    String csExchangeLowcClick = "CSExchangeLowcClick";

    /**
     * 低价兑换成功
     */
    String csExchangeLowSus = "CSExchangeLowSus";

    /**
     * 通知开关
     */
    String csAppPushSwitch = "CSAppPushSwitch";

    /**
     * 通知上滑
     */
    String csAppPushTouchup = "CSAppPushTouchup";

    /**
     * 通知点击
     */
    String csAppPushClick = "CSAppPushClick";

    /**
     * Has no description and no CSApp prefix, so it is a separate event name from csAppPushClick
     * and is counted apart from it.
     */
    String notificationClick = "NotificationClick";


    /**
     * 一键开启结果
     */
    String csAppOnetouchResult = "CSAppOnetouchResult";

    /**
     * 测试环境上报地址
     */
    String sensorsTestServerUrl = "http://sensorstest.analytics.example/sa?project=sample_test";


    /**
     * 修复
     */
    String csAppRepair = "CSAppRepair";

    /**
     * 正式环境上报地址
     */
    String sensorsServerUrl = "http://sensors.analytics.example:8106/sa?project=sample";

    /**
     * 修复结果
     */
    String csAppRepairResult = "CSAppRepairResult";

    /**
     * 锁屏
     */
    String lockScreen = "lock_screen";


    /**
     * 小部件展示状态
     */
    String csAppWidgetShowStatus = "CSAppWidgetShowStatus";

    /**
     * 安装
     */
    String csAppInstall = "CSAppInstall";

    /**
     * 桌面小部件
     */
    String csAppWidget = "CSAppWidget";

    /**
     * 启动
     */
    String appStart = "AppStart";

    /**
     * 设备信息请求
     */
    String launcherSetdeviceinfoRequest = "launcher_setdeviceinfo_request";

    /**
     * 启动结束
     */
    String appEnd = "AppEnd";

    /**
     * 设备信息应答
     */
    String launcherSetdeviceinfoResponse = "launcher_setdeviceinfo_response";


    /**
     * 页面浏览
     */
    String appViewScreen = "AppViewScreen";

    /**
     * 广告屏蔽请求
     */
    String launcherAdvertShieldRequest = "launcher_advertShield_request";

    /**
     * 点击事件
     */
    String appClick = "AppClick";

    /**
     * 广告屏蔽应答
     */
    String launcherAdvertShieldResponse = "launcher_advertShield_response";

    /**
     * 展示事件
     */
    String csAppExposure = "CSAppExposure";

    /**
     * 同意窗口展示
     */
    String launcherAgreeDialogShow = "launcher_agree_dialog_show";

    /**
     * 曝光点击事件
     */
    String csAppExposureClick = "CSAppExposureClick";

    /**
     * 同意窗口关闭
     */
    String launcherAgreeDialogClose = "launcher_agree_dialog_close";

    /**
     * 模板展示事件
     */
    String csAppTemplateExposure = "CSAppTemplateExposure";

    /**
     * 权限请求
     */
    String launcherPermissionRequest = "launcher_permission_request";

    /**
     * 模板点击事件
     */
    String csAppTemplateClick = "CSAppTemplateClick";

    /**
     * 权限应答
     */
    String launcherPermissionResponse = "launcher_permission_response";

    /**
     * 页面停留事件
     */
    String appDuration = "AppDuration";

    /**
     * 闪屏请求
     */
    String launcherSplashAdRequest = "launcher_splash_ad_request";

    /**
     * 购买弹窗
     */
    String csAppBuyProductDialog = "CSAppBuyProductDialog";

    /**
     * 闪屏填充
     */
    String launcherSplashAdFill = "launcher_splash_ad_fill";

    /**
     * 对话框点击事件
     */
    String csAppDialogClick = "CSAppDialogClick";

    /**
     * 闪屏展示
     */
    String launcherSplashAdShow = "launcher_splash_ad_show";

    /**
     * 开启权限
     */
    String csAppStartPermission = "CSAppStartPermission";

    /**
     * 场景SDK初始化
     */
    String launcherScenesdkInit = "launcher_scenesdk_init";

    /**
     * 自启
     */
    String csAppAutoStart = "CSAppAutoStart";

    /**
     * 隐藏图标
     */
    String logoHide = "LogoHide";

    /**
     * 场景广告结果
     */
    String csAppSceneAdResult = "CSAppSceneAdResult";

    /**
     * 桌面入口
     */
    String csAppDeskicon = "CSAppDeskicon";

    /**
     * 场景sdk广告结果
     */
    String csAppSceneAdSdkResult = "CSAppSceneAdSDKResult";

    /**
     * 隐藏结果
     */
    String logoHideSucceed = "LogoHideSucceed";

    /**
     * 权限
     */
    String csAppAuthority = "CSAppAuthority";

    /**
     * Same value as ToggleValues.on and EventTypes.valueOne; as plain ints these compare equal, so
     * the number alone doesn't show which set a caller meant.
     */
    int valueOne = 1;

    /**
     * 一键开启
     */
    String csAppOnetouchIsOpen = "CSAppOnetouchIsOpen";

    /**
     * Same value as ToggleValues.off and EventTypes.valueTwo, so the same ambiguity as valueOne
     * applies.
     */
    int valueTwo = 2;

    /**
     * 一键关闭
     */
    String csAppOnetouchIsClose = "CSAppOnetouchIsClose";

    /**
     * 所有权限
     */
    String csAppAllAuthority = "CSAppAllAuthority";

    /**
     * 用户拨打
     */
    String csAppUserCall = "CSAppUserCall";

    /**
     * 切换微信红包
     */
    String csAppChangeWechatRedpocket = "CSAppChangeWechatRedpocket";

    /**
     * 分享
     */
    String csShareClick = "CSShareClick";

    /**
     * Switch states are coded as 1 and 2 rather than 1 and 0, so a zero or default int matches
     * neither on nor off.
     */
    interface ToggleValues {

        int on = 1;

        int off = 2;
    }

    /**
     * Lower snake_case keys, distinct from the PascalCase event name csAppDeskicon above, so the
     * two strings cannot stand in for each other.
     */
    interface DeskiconKeys {

        /**
         * 桌面入口添加
         */
        String deskiconAdd = "deskicon_add";


        /**
         * 桌面入口类型
         */
        String deskiconType = "deskicon_type";
    }

    /**
     * dialogPage here holds the same string as DialogKeys.dialogPage, so values written through
     * either constant end up under one key.
     */
    interface WidgetKeys{

        /**
         * 弹窗所在页面
         */
        String dialogPage = "dialog_page";

        /**
         * 展示状态
         */
        String showStatus = "show_status";

        /**
         * 添加状态
         */
        String addStatus = "add_status";

        /**
         * 曾经添加过
         */
        String addStatusEver = "add_status_ever";

        /**
         * 小部件数量
         */
        String widgetNumber = "widget_number";

        /**
         * 小部件类型
         */
        String widgetType = "widget_type";
    }

    /**
     * Holds a single key; the jpush event names themselves are the top-level jpush constants.
     */
    interface JpushKeys{

        /**
         * 极光请求渠道
         */
        String jpushRequestChannel = "jpush_request_channel";


    }

    /**
     * Inside this interface the bare name logoHide means this lower-case key, not the top-level
     * StatKeys.logoHide event name, which has a different value. Qualify the name wherever both
     * are in reach.
     */
    interface LogoHideKeys {

        /**
         * 隐藏图标
         */
        String logoHide = "logo_hide";

        /**
         * 隐藏类型
         */
        String logoHideType = "logo_hide_type";

        /**
         * 失败原因
         */
        String logoHideFalseReason = "logo_hide_false_reason";
    }

    /**
     * logoHideIsSucceed lives here rather than in LogoHideKeys, so it must be reached as
     * PhoneInfoKeys.logoHideIsSucceed.
     */
    interface PhoneInfoKeys {

        /**
         * 安卓手机版本号
         */
        String androidVersion = "android_version";

        /**
         * 隐藏是否成功
         */
        String logoHideIsSucceed = "logo_hide_is_succeed";
    }

    /**
     * appPageTitle uses app_page_title, not the cs_app_page_title string of ClickKeys and
     * PageEventKeys, so the two page titles stay separate keys.
     */
    interface AdPositionKeys {
        /**
         * 广告在APP中的位置
         */
        String appAdPosition = "app_ad_position";

        /**
         * 广告所在页面名称
         */
        String appPageTitle = "app_page_title";
    }

    /**
     * Shares app_model, app_android_version and app_authority_name with AuthorityKeys and
     * AuthorityNameKeys, and is_open_success with AuthorityTypeKeys, so any of these groups can
     * write the same keys.
     */
    interface AuthorityResultKeys {

        /**
         * 所开启的权限型号
         */
        String appModel = "app_model";

        /**
         * 所开启的权限安卓版本
         */
        String appAndroidVersion = "app_android_version";

        /**
         * 所开启的权限名称
         */
        String appAuthorityName = "app_authority_name";

        /**
         * 是否开启成功
         */
        String isOpenSuccess = "is_open_success";
    }

    /**
     * The same three keys as AuthorityResultKeys without isOpenSuccess, so this group carries no
     * success flag.
     */
    interface AuthorityKeys {

        /**
         * 权限型号
         */
        String appModel = "app_model";

        /**
         * 权限安卓版本
         */
        String appAndroidVersion = "app_android_version";

        /**
         * 权限名称
         */
        String appAuthorityName = "app_authority_name";
    }

    /**
     * Six keys for one record. The constant appRadPakeSource keeps its spelling in both name and
     * value, so lookups must match it exactly.
     */
    interface RedpocketKeys {

        /**
         * 微信红包序号
         */
        String appWechatRedNum = "app_wechat_red_num";

        /**
         * 增加的积分
         */
        String appChangepointNum = "app_changepoint_num";

        /**
         * 剩余积分
         */
        String appRemainpointNum = "app_remainpoint_num";

        /**
         * 微信红包的领取状态
         */
        String appWechatRedStatus = "app_wechat_red_status";

        /**
         * 是否新红包
         */
        String appIsNewRedpocket = "app_is_new_redpocket";

        /**
         * 微信红包的来源
         */
        String appRadPakeSource = "app_rad_pake_source";
    }

    /**
     * Codes 1 through 6 with no zero, so an unset int field is not a valid type; the first two
     * equal the top-level valueOne and valueTwo.
     */
    interface EventTypes {

        int valueOne = 1;

        int valueTwo = 2;

        int valueThree = 3;

        int valueFour = 4;

        int valueFive = 5;

        int valueSix = 6;
    }


    /**
     * touchCallPage names a page, while the other three keys, by their descriptions, are yes/no
     * flags.
     */
    interface CallPageKeys {

        /**
         * 触发呼叫的页面
         */
        String touchCallPage = "touch_call_page";

        /**
         * 呼叫页面是否展示
         */
        String showCallPage = "show_call_page";

        /**
         * 拨打是否成功
         */
        String isMakeSuccess = "is_make_success";

        /**
         * 是否关闭
         */
        String isClose = "is_close";
    }

    /**
     * Three flags for first launch, first launch of the day and resume from background, plus a key
     * for how the app was started.
     */
    interface StartKeys {

        /**
         * 是否首次启动
         */
        String isFirstTime = "is_first_time";

        /**
         * 是否当天首次启动
         */
        String isFirstDay = "is_first_day";

        /**
         * 是否从后台唤醒
         */
        String resumeFromBackground = "resume_from_background";

        /**
         * 启动方式
         */
        String appStartingMethod = "app_starting_method";
    }

    /**
     * csAppPageTitle here and in PageEventKeys is the same string, so both groups report the page
     * under one key.
     */
    interface ClickKeys {

        /**
         * 当前页名称
         */
        String csAppPageTitle = "cs_app_page_title";

        /**
         * 点击的模块名称
         */
        String csAppCkModule = "cs_app_ck_module";

        /**
         * 内容id
         */
        String csAppContentid = "cs_app_contentid";
    }

    /**
     * pageEventid has the value PageEventid, the only string key in the nested interfaces that is
     * not lower snake_case, so it must be matched with that exact casing.
     */
    interface PageEventKeys {

        /**
         * 当前页名称
         */
        String csAppPageTitle = "cs_app_page_title";

        /**
         * 页面事件id
         */
        String pageEventid = "PageEventid";
    }


    /**
     * Puts the two share keys, csShareModule and csShareType, in one group with the template id
     * and name keys.
     */
    interface TemplateKeys {

        /**
         * 分享模块
         */
        String csShareModule = "cs_share_module";

        /**
         * 模板 id
         */
        String csAppTemplateId = "cs_app_template_id";

        /**
         * 模板名称
         */
        String csAppTemplateName = "cs_app_template_name";

        /**
         * 分享类型
         */
        String csShareType = "cs_share_type";
    }


    /**
     * Like AuthorityResultKeys, but with app_authority_type in place of app_authority_name.
     */
    interface AuthorityTypeKeys {
        /**
         * 所开启的权限型号
         */
        String appModel = "app_model";

        /**
         * 所开启的权限安卓版本
         */
        String appAndroidVersion = "app_android_version";

        /**
         * 所开启的权限类别
         */
        String appAuthorityType = "app_authority_type";

        /**
         * 是否开启成功
         */
        String isOpenSuccess = "is_open_success";
    }

    /**
     * Holds both the name key and the type key, plus is_open_authority, which is a different key
     * from the is_open_success used by AuthorityResultKeys and AuthorityTypeKeys.
     */
    interface AuthorityNameKeys {
        /**
         * 权限名称
         */
        String appAuthorityName = "app_authority_name";

        /**
         * 是否已经开启
         */
        String isOpenAuthority = "is_open_authority";

        /**
         * 所开启的权限型号
         */
        String appModel = "app_model";

        /**
         * 所开启的权限安卓版本
         */
        String appAndroidVersion = "app_android_version";

        /**
         * 所开启的权限类别
         */
        String appAuthorityType = "app_authority_type";
    }

    /**
     * dialogPage matches WidgetKeys.dialogPage; csDialogName is the only key found in this group
     * alone.
     */
    interface DialogKeys {

        /**
         * 弹窗名称
         */
        String csDialogName = "cs_dialog_name";

        /**
         * 弹窗展示的页面
         */
        String dialogPage = "dialog_page";
    }

    /**
     * lock_screen_event and lock_screen_duration differ from the top-level lockScreen value
     * lock_screen, which is a separate constant.
     */
    interface LockScreenKeys {

        /**
         * 锁屏事件
         */
        String lockScreenEvent = "lock_screen_event";

        /**
         * 锁屏时长
         */
        String lockScreenDuration = "lock_screen_duration";
    }

    /**
     * A single duration key; nothing here fixes the unit of the value written under it.
     */
    interface DurationKeys {

        /**
         * 时长
         */
        String eventDuration = "event_duration";
    }

    /**
     * The values are exactly the five standard UTM campaign parameter names.
     */
    interface UtmKeys {
        /**
         * 来源
         */
        String utmSource = "utm_source";

        /**
         * 媒介
         */
        String utmMedium = "utm_medium";

        /**
         * 内容
         */
        String utmContent = "utm_content";

        /**
         * 活动
         */
        String utmCampaign = "utm_campaign";

        /**
         * 关键词
         */
        String utmTerm = "utm_term";

    }
}
