/*
 * Opens activities that are declared in the manifest but never started by the app, and checks that
 * each one works when started by intent. declared() asks PackageManager for each one's
 * ActivityInfo; a screen missing from the manifest throws NameNotFoundException and fails the
 * test. CommonTaskActivity chooses its page from the JSON in the "jumpStr" extra, built by task(),
 * and hosted() checks that the container holds an added fragment with a view. The second test
 * covers the binding screen's agreement link and login result, the theme-set success page's close
 * button, and DeviceGuideActivity closing on its own or on a touch.
 */
package com.obraren.callshow.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.CommonTaskActivity;
import com.obraren.callshow.activity.FuLiActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.ThemeSetSucccessActivity;
import com.obraren.callshow.activity.WechatBindActivity;
import com.obraren.callshow.devicetool.activity.DeviceGuideActivity;
import com.obraren.callshow.fragment.CustomSettingFragment;
import com.obraren.sceneadsdk.support.functions.idiom_answer.IdiomAnswerFragment;
import com.obraren.sceneadsdk.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** D13: screens v1 declares but nothing starts: declared in the manifest, and working when opened by intent. */
public class UnstartedScreensTest extends AgreedTestBase {

    /** D13: CommonTaskActivity hosts the page its "jumpStr" names; FuLiActivity hosts the cash sign-in page. */
    @Test
    public void fragmentHostsShowTheirPage() throws Exception {
        // Only manifest lookups happen here; any undeclared class aborts the test before its
        // behaviour is checked.
        declared(CommonTaskActivity.class, FuLiActivity.class, WechatBindActivity.class,
                ThemeSetSucccessActivity.class, DeviceGuideActivity.class);

        // Each redirectType selects a page: 4 gives the sign-in fragment, 102 the idiom fragment
        // and 104 the custom settings fragment.
        assertTrue(hosted(task(4), R.id.fragment_container) instanceof SceneSdkSignFragment);
        assertTrue(hosted(task(102), R.id.fragment_container) instanceof IdiomAnswerFragment);
        assertTrue(hosted(task(104), R.id.fragment_container) instanceof CustomSettingFragment);
        // With redirectType 1 the container stays empty, but the back button must still close the
        // screen.
        CommonTaskActivity other = task(1);
        assertNull(other.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        other.mBtnBack.performClick();
        assertTrue(other.isFinishing());

        FuLiActivity fuli = Robolectric.buildActivity(FuLiActivity.class).setup().get();
        // FuLiActivity needs no extras: it hosts the same sign fragment as redirectType 4, in its
        // own container fl_fragment.
        assertEquals("现金签到", fuli.mActionBar.getTitle().getText().toString());
        assertTrue(hosted(fuli, R.id.fl_fragment) instanceof SceneSdkSignFragment);
    }

    /** D13: WeChat binding returns OK after sign-in and links the agreement; the set-success and finger guide pages close. */
    @Test
    public void bindSuccessAndGuidePages() {
        // A bare FragmentActivity serves as host, so start() has an activity to start the binding
        // screen from for a result.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WechatBindActivity.start(host, "提现", 1, 1000);
        // The binding screen is started for a result, which is how the RESULT_OK checked below
        // reaches the caller.
        Intent bind = shadowOf(host).getNextStartedActivityForResult().intent;
        WechatBindActivity w = Robolectric.buildActivity(WechatBindActivity.class, bind).setup().get();
        Spanned protocol = (Spanned) w.mTvProtocal.getText();
        // The first AgreementSpan is clicked directly. The page it opens is started through the
        // application, so it is read from the application's shadow, not the activity's.
        protocol.getSpans(0, protocol.length(), WechatBindActivity.AgreementSpan.class)[0].onClick(w.mTvProtocal);
        assertEquals(ServiceListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Logging in shows the success toast, sets RESULT_OK and finishes, all checked after
        // advance(0).
        w.mBtnLogin.performClick();
        advance(0);
        assertEquals("微信绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        assertTrue(w.isFinishing());

        ThemeSetSucccessActivity.launch(host);
        // The intent launch() gave the host is replayed to build the success page.
        ThemeSetSucccessActivity done = Robolectric.buildActivity(ThemeSetSucccessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        done.findViewById(R.id.close_iv).performClick();
        assertTrue(done.isFinishing());

        DeviceGuideActivity guide = Robolectric.buildActivity(DeviceGuideActivity.class).setup().get();
        // With no touch the guide stays open at 2900 ms and has finished by 3100 ms, so its
        // timeout lies between the two.
        advance(2900);
        assertFalse(guide.isFinishing());
        advance(200);
        assertTrue(guide.isFinishing());
        DeviceGuideActivity touched = Robolectric.buildActivity(DeviceGuideActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough to close a second guide at once.
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(touched.isFinishing());
    }

    /**
     * Builds the "jumpStr" JSON; for 4 it is {"redirectType":4,"redirectId":"1"}, with redirectId
     * always "1".
     */
    private static CommonTaskActivity task(int redirectType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonTaskActivity.class)
                .putExtra("jumpStr", "{\"redirectType\":" + redirectType + ",\"redirectId\":\"1\"}");
        return Robolectric.buildActivity(CommonTaskActivity.class, intent).setup().get();
    }

    private static Fragment hosted(FragmentActivity activity, int container) {
        // advance(0) first lets posted fragment work finish. The check then needs the fragment
        // added and its view created, not merely present.
        advance(0);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(container);
        assertTrue(page != null && page.isAdded() && page.getView() != null);
        return page;
    }

    /**
     * The lookup result is discarded; the call is there only for the exception it throws on an
     * undeclared screen.
     */
    @SafeVarargs
    private static void declared(Class<? extends Activity>... screens) throws PackageManager.NameNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Class<? extends Activity> screen : screens) {
            pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
        }
    }
}
