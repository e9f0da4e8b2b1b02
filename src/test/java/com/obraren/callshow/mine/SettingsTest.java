/*
 * Robolectric tests of the settings screens: the main settings page, common settings, the about
 * page with its version check, and feedback. Each test walks from one screen to the next. next
 * checks the intent the previous screen started and builds the new activity from that same intent,
 * so any extras it carries reach the screen. open builds a screen directly with a bare intent for
 * tests that need no extras. click taps a view by id and then lets 100 ms pass. Results are read
 * from screen fields, shared switches (SdkSwitchHelper, VoiceHelper, EnvUtil), toasts and dialogs,
 * and the requests and posts the test server records.
 */
package com.obraren.callshow.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.SettingAboutActivity;
import com.obraren.callshow.activity.SettingActivity;
import com.obraren.callshow.activity.SettingCommonActivity;
import com.obraren.callshow.fragment.MineFragmentNew;
import com.obraren.callshow.service.UpdateApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.EnvUtil;
import unnamed.SdkSwitchHelper;
import unnamed.VoiceHelper;

/** D4 settings, D5 common settings, D6 about + version check, D7 feedback. */
public class SettingsTest extends MineJobBase {

    /**
     * Takes the next recorded started intent, so each call needs a fresh start; with none recorded
     * the intent is null and getComponent throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // The intent has no extras, so a screen opened this way gets none of the data a real
        // caller would pass.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // After each tap, 100 ms pass so posted work can run before the next assertion.
        advance(100);
    }

    @Test
    public void settingsFromMineTab() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // WeChat counts as installed, so the WeChat binding row below can start its login.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity main = launchMain();
        MineFragmentNew mine = openTab(main, "我的", MineFragmentNew.class);
        mine.getView().findViewById(R.id.btn_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);

        // voice: the row shows "sound on"; a tap mutes the call show, another one unmutes
        assertTrue(settings.mItemVoice.isChecked2());
        // The first tap mutes and the second restores, so the mute state ends as it began.
        click(settings, R.id.item_voice);
        assertTrue(VoiceHelper.isVoiceMuted(settings));
        click(settings, R.id.item_voice);
        assertFalse(VoiceHelper.isVoiceMuted(settings));

        // widget pin: the launcher supports it; once it adds the widget, the row goes away
        android.appwidget.AppWidgetManager widgets = android.appwidget.AppWidgetManager.getInstance(settings);
        // Pinning is reported as supported, so tapping the row asks the launcher to pin the
        // widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        click(settings, R.id.item_appwidget);
        // An explicit ACTION_APPWIDGET_UPDATE to the widget receiver acts as the launcher having
        // added the widget.
        settings.sendBroadcast(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(settings, com.obraren.callshow.receiver.KeepAliveWidgetInIdiomFrg.class));
        advance(100);
        assertEquals(android.view.View.GONE, settings.mItemAppWidget.getVisibility());

        // environment switch flips the test environment and drops the cached tab list
        SdkSwitchHelper.putObject("tabIconData", "x");
        // The current value is recorded because the switch flips it, whatever its starting state.
        boolean test = EnvUtil.isTestEnv();
        click(settings, R.id.item_switch_environment);
        assertNotEquals(test, EnvUtil.isTestEnv());
        assertNull(SdkSwitchHelper.getObject("tabIconData"));
        // The test environment is put back after the flip, before the login request below.
        EnvUtil.setTestEnvironment(true);

        // WeChat binding: after the login the row shows the server's nickname
        click(settings, R.id.item_mm_state);
        // Each poll lets 300 ms pass, so the login and profile load move on while waiting.
        assertTrue(waitFor(() -> {
            advance(300);
            return settings.mItemWeChatBinding.contentView.getText().toString().startsWith("用户");
        }));
        // loginState is a Boolean object; comparing with Boolean.TRUE also fails when it is null.
        assertEquals(Boolean.TRUE, settings.loginState);
    }

    @Test
    public void commonSettings() {
        // Call show starts enabled so the later switch-off has something to change; the check
        // before it relies on this.
        SdkSwitchHelper.setCallShowEnabled(true);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.item_common);
        SettingCommonActivity common = next(settings, SettingCommonActivity.class);

        // push toggle posts the new status
        click(common, R.id.item_call_push);
        // The first tap only has to send the update; the second has to leave pushStatus at 1 on
        // the server.
        assertTrue(waitFor(() -> server.requests.contains("POST /callshow-account/api/user/updatePushStatus")));
        click(common, R.id.item_call_push);
        assertTrue(waitFor(() -> me().pushStatus == 1));

        // call show off after the confirm dialog
        assertTrue(common.mItemCallShow.isChecked2());
        click(common, R.id.item_call_show);
        // The confirm dialog is looked up by its tag "check_close_callshow"; requireView throws if
        // it has no view yet.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) common).getSupportFragmentManager()
                .findFragmentByTag("check_close_callshow");
        confirm.requireView().findViewById(R.id.btn_sure).performClick();
        advance(100);
        assertFalse(SdkSwitchHelper.isCallShowEnabled());

        // cache clear asks first, then shows the size left
        click(common, R.id.item_clean_cache);
        // The latest dialog at this point is the confirm dialog from the cache row.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Any non-empty text counts as the size left after clearing.
        assertTrue(waitFor(() -> common.mItemCleanCache.contentView.getText().length() > 0));

        // logout opens the ad SDK's account page
        click(common, R.id.item_logout_account);
        Dialog logout = ShadowDialog.getLatestDialog();
        // The logout dialog must be a new dialog, not the cache prompt, and must be showing.
        assertTrue(logout != ask && logout.isShowing());
    }

    @Test
    public void aboutChecksVersion() {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.item_about);
        SettingAboutActivity about = next(settings, SettingAboutActivity.class);
        // The tap waits until updateConfig is loaded, so the dialog uses the server's update data.
        assertTrue(waitFor(() -> about.updateConfig != null));
        click(about, R.id.item_app_version);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_dialog_confirm).performClick();
        // The confirm button starts UpdateApkService with the download URL as an extra.
        Intent service = shadowOf(about).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://files.callshow.example/files/update.apk", service.getStringExtra("downloadUrl"));

        // no newer version on the server: a toast
        server.data.getAsJsonObject("update").addProperty("versionCode", 0);
        // A new about screen is opened so it fetches the changed update data.
        SettingAboutActivity again = open(SettingAboutActivity.class);
        // Two or more update requests means the second screen's request went out as well as the
        // first screen's.
        assertTrue(waitFor(() -> server.requests.stream().filter(r -> r.endsWith("/api/sys/app/update")).count() >= 2));
        advance(200);
        click(again, R.id.item_app_version);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsPosted() {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.item_feedback);
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);

        // contact is required; nothing is posted without it
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("来电秀不显示");
        click(feedback, R.id.tv_submit);
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());

        // a picture from the gallery joins the grid (uploading it would need Qiniu's servers)
        feedback.mRcyPic.measure(0, 0);
        feedback.mRcyPic.layout(0, 0, 1080, 400);
        ((com.obraren.callshow.adapter.PictureAdapter.AddPictureViewHolder) feedback.mRcyPic
                .findViewHolderForAdapterPosition(0)).addIcon.performClick();
        advance(100);
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        int before = feedback.pictureAdapter.getItemCount();
        // A RESULT_OK with an image content Uri is handed back to the pick request, as the gallery
        // would return it.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(before + 1, feedback.pictureAdapter.getItemCount());

        // A separate screen with no picture keeps this post to text only.
        FeedbackActivity plain = open(FeedbackActivity.class);
        ((EditText) plain.findViewById(R.id.edt_content)).setText("来电秀不显示");
        ((EditText) plain.findViewById(R.id.edt_contact)).setText("13800000000");
        click(plain, R.id.tv_submit);
        // server.feedback holds each posted body as JSON; exactly one post is expected.
        assertTrue(waitFor(() -> server.feedback.size() == 1));
        assertEquals("来电秀不显示", server.feedback.get(0).get("content").getAsString());
        assertEquals("13800000000", server.feedback.get(0).get("contact").getAsString());
    }
}
