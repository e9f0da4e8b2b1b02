// Stand-in support (not outside code): the one switch and the shared helpers of the plain ad-network stand-ins in
// stubs/java (GDT com.qq.e, Pangle com.bytedance.sdk.openadsdk, Kuaishou com.kwad.sdk, Baidu com.baidu.mobads).
// Every stand-in answers on the main looper; with FAIL set, every load answers with an error instead.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdStandIn {

    /** Set to make every stand-in ad fail to load (error callbacks). */
    public static volatile boolean FAIL = false;

    public static final int ERROR_CODE = 40001;
    public static final String ERROR_MSG = "stand-in: no ad";
    public static final int ECPM = 100;

    private AdStandIn() {
    }

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs the steps one after the other on the main looper, each in its own message. */
    public static void post(final Runnable... steps) {
        if (steps.length == 0) {
            return;
        }
        final Handler handler = handler();
        handler.post(new Runnable() {
            int next;

            @Override
            public void run() {
                steps[next++].run();
                if (next < steps.length) {
                    handler.post(this);
                }
            }
        });
    }

    /** A plain view standing for the ad's creative. */
    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(1);
        return view;
    }

    /** Puts the view into the container (taking it out of a former parent). */
    public static void showIn(ViewGroup container, View view) {
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Full-screen ads: lays a placeholder over the activity's content; returns it (null without an activity). */
    public static View showOver(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View view = placeholder(context);
        showIn(content, view);
        return view;
    }

    /** Takes a placeholder laid by showOver away again. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
