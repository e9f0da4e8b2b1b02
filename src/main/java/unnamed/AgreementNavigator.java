/*
 * Routes the app's navigation requests to activity starts. Main tabs reopen MainActivity with a
 * "tab" extra, web pages go to WebViewActivity with their display extras, and fixed screens are
 * started by class. Redirect DTOs and launch strings are parsed and sent to a tab, a web page or
 * the ad SDK's launcher. Each start goes through startIntent, which adds FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity. The static refresh flags are only ever set to true here;
 * this class never clears them.
 */
package unnamed;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.MineLikeRingActivity;
import com.obraren.callshow.activity.PrivacyPolicyActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.SettingActivity;
import com.obraren.callshow.activity.WebViewActivity;
import com.obraren.callshow.activity.WithdrawalRulesActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/**
 * The app's router: opens its own screens, a main tab by redirect type (MainActivity's "tab" extra),
 * web pages in WebViewActivity ("url", "fullScreen", "isWhiteStatus", "background") and redirect DTOs
 * ({@code {"redirectType":..,"redirectUrl":[..],"redirectId":..}}, an entry being a url or a launch JSON
 * {@code {"type":"webview","param":{"htmlUrl":..,"isFullScreen":..}}}).
 */
public class AgreementNavigator {

    public static final String TAG = "AgreementNavigator";

    /** Web pages of the app that have no screen of their own (same host as the withdrawal rules). */
    public static final String FAQ_URL = "http://rules.example/callshow-front/faq.html?prdid=15216";
    public static final String ABOUT_URL = "http://rules.example/callshow-front/about.html?prdid=15216";
    public static final String EXCHANGE_URL = "http://rules.example/callshow-front/exchange.html?prdid=15216";
    /**
     * This ends with an empty id parameter; openExchangeRecord appends the encoded record id to
     * it.
     */
    public static final String EXCHANGE_RECORD_URL = "http://rules.example/callshow-front/exchange-record.html?prdid=15216&id=";

    /** Set when a page that can change the user's coins was opened; the task center reloads on return. */
    public static boolean needRefresh;
    /** Same for the mine tab's user data. */
    public static boolean needRefreshUser;
    /** The idiom tab has been shown in this run. */
    public static boolean idiomTabShown;

    /**
     * Shared picker for redirectUrl entries. A DTO with three entries draws nextInt(3), so index
     * 0, 1 or 2 is opened with equal chance on each call.
     */
    public static final Random RANDOM = new Random();

    // ---- main tabs ----

    public static void navigate(int tabType, Context context) {
        // No extra key is given, so only the "tab" extra is set.
        startPage(tabType, context, null, null);
    }

    public static void openPage(int tabType, Context context) {
        navigate(tabType, context);
    }

    public static void openCallShowTab(int tabType, Context context) {
        navigate(tabType, context);
    }

    /** Brings MainActivity to the front on tab {@code tabType}, with one extra string. */
    public static void startPage(int tabType, Context context, String key, String value) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tabType);
        // The value is stored only together with a key. A null key drops it, while a null value
        // with a key is put as a null String extra.
        if (key != null) {
            intent.putExtra(key, value);
        }
        // CLEAR_TOP finishes any activities above an existing MainActivity. SINGLE_TOP then hands
        // this intent to that instance through onNewIntent instead of creating a second one. If no
        // MainActivity is running, one is created normally.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startIntent(context, intent);
    }

    // ---- redirect DTOs ----

    public static void navigate(Context context, String redirectDto, Object extra) {
        // A null context or an empty DTO string does nothing.
        if (context == null || TextUtils.isEmpty(redirectDto)) {
            return;
        }
        try {
            JSONObject dto = new JSONObject(redirectDto);
            // optInt gives 0 when redirectType is absent or not a number, so such a DTO with no
            // usable url opens no tab.
            int redirectType = dto.optInt("redirectType");
            JSONArray urls = dto.optJSONArray("redirectUrl");
            // One entry is drawn at random. A missing or empty array leaves entry null, which the
            // check below treats like an empty entry.
            String entry = urls != null && urls.length() > 0 ? urls.optString(RANDOM.nextInt(urls.length())) : null;
            if (TextUtils.isEmpty(entry)) {
                // The tab fallback applies only to a positive type. Example: redirectType 3 with
                // an empty redirectUrl opens MainActivity on tab 3 and sets no refresh flag.
                if (redirectType > 0) {
                    navigate(redirectType, context);
                }
                return;
            }
            // Both flags are raised before the entry opens, for any url or launch entry, whether
            // or not the start below succeeds.
            needRefresh = true;
            needRefreshUser = true;
            openEntry(context, entry);
        } catch (Exception e) {
            // Malformed JSON and any exception from starting the page, including
            // ActivityNotFoundException, end here and are only logged.
            Log.w(TAG, e);
        }
    }

    public static void openRedirect(Context context, String redirectDto, Object extra) {
        navigate(context, redirectDto, extra);
    }

    public static void open(Context context, String redirectDto, Object extra) {
        navigate(context, redirectDto, extra);
    }

    public static void openUrl(Context context, String redirectDto, Object extra) {
        navigate(context, redirectDto, extra);
    }

    /** A url, or a launch JSON: web pages go to WebViewActivity, other launches to the ad SDK. */
    public static void openEntry(Context context, String entry) {
        // entry must not be null; navigate and launch check it with TextUtils.isEmpty first.
        // Trimming means whitespace around a url or a JSON object is ignored.
        String trimmed = entry.trim();
        // Anything not starting with "{" is opened as a url, with no scheme check.
        if (!trimmed.startsWith("{")) {
            openWeb(context, trimmed);
            return;
        }
        try {
            JSONObject launch = new JSONObject(trimmed);
            JSONObject param = launch.optJSONObject("param");
            String htmlUrl = param != null ? param.optString("htmlUrl") : null;
            // Only the presence of param.htmlUrl decides the target; the launch "type" field is
            // not read. Any launch JSON carrying an htmlUrl opens in WebViewActivity, with
            // isFullScreen defaulting to false.
            if (!TextUtils.isEmpty(htmlUrl)) {
                // 0xFFFFFFFF is opaque white in ARGB. isWhiteStatus is always false on this path.
                openWebPage(context, htmlUrl, param.optBoolean("isFullScreen", false), false, 0xFFFFFFFF);
            } else {
                // Launch JSON without an htmlUrl, including JSON with no "param" object, is handed
                // to the ad SDK as the trimmed string.
                SceneAdSdk.launch(context, trimmed);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    // ---- web pages ----

    public static void openWeb(Context context, String url) {
        openWebPage(context, url, false, false, 0xFFFFFFFF);
    }

    public static void openUrl(Context context, String url) {
        openWeb(context, url);
    }

    public static void open(Context context, String url) {
        openWeb(context, url);
    }

    public static void openWebPage(Context context, String url) {
        openWeb(context, url);
    }

    public static void openWebPage(Context context, String url, boolean fullScreen, boolean isWhiteStatus, int background) {
        // A null context or an empty url does nothing. fullScreen, isWhiteStatus and background
        // reach WebViewActivity as extras of those names.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fullScreen", fullScreen);
        intent.putExtra("isWhiteStatus", isWhiteStatus);
        intent.putExtra("background", background);
        startIntent(context, intent);
    }

    /** Opens {@code url} in the app {@code packageName}; the web page when that app cannot. */
    public static void openInApp(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setPackage limits resolution to that one app. If the app is not installed or cannot
        // handle the url, startActivity throws ActivityNotFoundException and the same url opens in
        // WebViewActivity instead.
        intent.setPackage(packageName);
        try {
            startIntent(context, intent);
        } catch (ActivityNotFoundException e) {
            openWeb(context, url);
        }
    }

    public static void openFaq(Context context) {
        openWeb(context, FAQ_URL);
    }

    public static void openAbout(Context context) {
        openWeb(context, ABOUT_URL);
    }

    public static void openExchange(Context context) {
        needRefresh = true;
        needRefreshUser = true;
        openWeb(context, EXCHANGE_URL);
    }

    public static void openWithdrawPage(Context context) {
        openExchange(context);
    }

    public static void openExchangeRecord(Context context, Object recordId) {
        needRefresh = true;
        needRefreshUser = true;
        // Uri.encode escapes reserved characters in the id. Example: recordId 42 adds "42" after
        // "id=", and a null id is appended as the text "null".
        openWeb(context, EXCHANGE_RECORD_URL + Uri.encode(String.valueOf(recordId)));
    }

    // ---- app screens ----

    public static void openPrivacyPolicy(Context context) {
        startActivity(context, PrivacyPolicyActivity.class);
    }

    public static void openPrivacy(Context context) {
        openPrivacyPolicy(context);
    }

    public static void openUserAgreement(Context context) {
        startActivity(context, ServiceListActivity.class);
    }

    public static void openUserProtocol(Context context) {
        openUserAgreement(context);
    }

    public static void openAgreement(Context context) {
        openUserAgreement(context);
    }

    public static void openWithdrawRule(Context context) {
        startActivity(context, WithdrawalRulesActivity.class);
    }

    public static void openWithdrawalRules(Context context) {
        openWithdrawRule(context);
    }

    public static void openFeedback(Context context) {
        startActivity(context, FeedbackActivity.class);
    }

    public static void openFixTool(Context context) {
        startActivity(context, FixToolActivity.class);
    }

    /** The permission guide is the fix tool's list of permissions. */
    public static void openPermissionGuide(Context context) {
        openFixTool(context);
    }

    public static void openSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        Object userInfo = CallShowApplication.getCallShowApplication().getUserInfo();
        // The user info is attached only when it is Parcelable; otherwise SettingActivity starts
        // without a "userInfo" extra.
        if (userInfo instanceof Parcelable) {
            intent.putExtra("userInfo", (Parcelable) userInfo);
        }
        startIntent(context, intent);
    }

    /** Liked themes / rings; {@code type} is MineLikeRingActivity's tab (0 videos, 1 rings). */
    public static void openLikes(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MineLikeRingActivity.class);
        intent.putExtra("type", type);
        startIntent(context, intent);
    }

    // ---- system settings ----

    public static void openAppSettings(Context context) {
        // The package URI names this app, so the system opens this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startIntent(context, intent);
    }

    /** Asks to make this app the default phone app, which replaces the call screen. */
    public static void openDefaultDialerSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        // From Android 10 the dialer role is requested through RoleManager. Older versions use the
        // telecom default-dialer intent, with this package named in its extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
        }
        try {
            startIntent(context, intent);
        } catch (ActivityNotFoundException e) {
            // A device with no handler for the request ends here. The failure is logged and no
            // screen opens.
            Log.w(TAG, e);
        }
    }

    public static void openCallScreenSetting(Context context) {
        openDefaultDialerSettings(context);
    }

    // ---- start ----

    public static void startActivity(Context context, Class<? extends Activity> target) {
        if (context == null) {
            return;
        }
        startIntent(context, new Intent(context, target));
    }

    public static void startIntent(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent object.
        // Exceptions from startActivity are not caught here, so callers such as openInApp can
        // react to them.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- SDK launch protocol ----

    /** The page a route was opened from, reported with the next launch. */
    public static String sourceRoute;

    /** Opens a launch protocol (a url or launch JSON) as {@link #openEntry} does. */
    public static void launch(Context context, String protocol) {
        if (context == null || TextUtils.isEmpty(protocol)) {
            return;
        }
        // After the null and empty checks this follows openEntry's rules. Unlike a redirect DTO,
        // it sets no refresh flag.
        openEntry(context, protocol);
    }

    public static void openLaunch(Context context, String protocol) {
        launch(context, protocol);
    }

    public static void setSourceRoute(String route) {
        sourceRoute = route;
    }

    public static Route with(Context context) {
        return new Route(context);
    }

    /** A route started from one context. */
    public static class Route {
        /**
         * The context is kept for the Route's lifetime. Each navigate call opens its string
         * through launch, so one Route can open several routes.
         */
        public final Context context;

        public Route(Context context) {
            this.context = context;
        }

        public void navigate(String route) {
            launch(context, route);
        }
    }
}
