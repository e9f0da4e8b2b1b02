package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's ad SDK own reward-feed ad view: a full-screen page with the ad's title,
 * text and button ({@link RewardFeedAdBinder} fills them) and a close control in the top corner.
 */
public class RewardFeedAdView implements AdViewWrapper {

    static final int ID_TITLE = View.generateViewId();
    static final int ID_DETAIL = View.generateViewId();
    static final int ID_BUTTON = View.generateViewId();

    private final FrameLayout container;
    private final TextView closeView;

    public RewardFeedAdView(Activity activity) {
        container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(Color.WHITE);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        body.addView(text(activity, ID_TITLE, 20));
        body.addView(text(activity, ID_DETAIL, 15));
        TextView button = text(activity, ID_BUTTON, 16);
        button.setBackgroundColor(Color.LTGRAY);
        button.setPadding(48, 24, 48, 24);
        body.addView(button);
        container.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        closeView = new TextView(activity);
        closeView.setPadding(32, 32, 32, 32);
        container.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private static TextView text(Activity activity, int id, int sp) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public void showCloseCountdown(int seconds) {
        closeView.setText(seconds > 0 ? seconds + "s" : "关闭");
    }

    @Override
    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
