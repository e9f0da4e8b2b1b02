/*
 * Shows the incoming-call screen and turns the user's taps or swipes into accept and reject
 * callbacks. The constructor builds every child view in code, then reads the saved caller-view
 * settings to set the button images and the answer way. After that, setType followed by
 * setVideoSource fills the background, and OnUserActionListener receives the user's choice. Of the
 * two static helpers, saveCustomCall removes every other stored entry before storing its own, and
 * getSavedCustomCall reads the first stored one, both through the ObjectBox store from
 * ThemeManager.
 */
package com.obraren.callshow.call;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.CustomCallEntity;

import java.io.File;
import java.util.List;

import io.objectbox.Box;

import unnamed.ThemeManager;

/**
 * The incoming-call show: the theme's video (looping, silent; the ring plays apart) or picture
 * fills the view, the number sits on top and the answer and reject buttons at the bottom. How a
 * call is answered follows the saved {@link CustomCallEntity}: way 1 taps the buttons, way 2
 * swipes up to answer and down to reject, way 3 swipes right to answer and left to reject.
 */
public class CallView extends FrameLayout {

    /**
     * Receives the user's choice; while no listener is set, accept and reject are dropped.
     */
    public interface OnUserActionListener {
        void onReject();

        void onAccept();
    }

    /**
     * Chooses how setVideoSource shows its file; any value other than TYPE_VIDEO takes the picture
     * branch.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    /**
     * Values kept in CustomCallEntity's accept way; setAcceptAndRejectWay maps any other value to
     * WAY_BUTTON.
     */
    public static final int WAY_BUTTON = 1;
    public static final int WAY_UP_DOWN = 2;
    public static final int WAY_LEFT_RIGHT = 3;

    private final VideoView videoView;
    private final ImageView imageView;
    private final TextView numberView;
    private final TextView hintView;
    private final FrameLayout buttonLayout;
    private final ImageView acceptView;
    private final ImageView rejectView;

    private OnUserActionListener onUserActionListener;
    private int type = TYPE_VIDEO;
    private int acceptWay = WAY_BUTTON;
    /**
     * Touch-down point in buttonLayout's coordinates, kept until ACTION_UP to measure the whole
     * swipe.
     */
    private float downX;
    private float downY;

    public CallView(Context context) {
        this(context, null);
    }

    public CallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        // Children stack in the order they are added: the video and picture at the back, the
        // number above them, and buttonLayout last, so it sits on top.
        videoView = new VideoView(context);
        videoView.setVisibility(GONE);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        numberView.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams numberParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        numberParams.topMargin = dp(96);
        addView(numberView, numberParams);

        buttonLayout = new FrameLayout(context);
        // A 160 dp band at the bottom; swipes count only inside it, because the touch listener is
        // set on this band.
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160), Gravity.BOTTOM);
        addView(buttonLayout, buttonParams);

        rejectView = new ImageView(context);
        rejectView.setContentDescription("挂断");
        // Reject sits on the left and accept on the right, each 72 dp square and 48 dp in from its
        // edge.
        buttonLayout.addView(rejectView, new LayoutParams(dp(72), dp(72), Gravity.START | Gravity.CENTER_VERTICAL));
        ((LayoutParams) rejectView.getLayoutParams()).leftMargin = dp(48);

        acceptView = new ImageView(context);
        acceptView.setContentDescription("接听");
        buttonLayout.addView(acceptView, new LayoutParams(dp(72), dp(72), Gravity.END | Gravity.CENTER_VERTICAL));
        ((LayoutParams) acceptView.getLayoutParams()).rightMargin = dp(48);

        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER_HORIZONTAL);
        // A full-width line at the bottom of the band; setAcceptAndRejectWay fills it, and leaves
        // it empty in button mode.
        buttonLayout.addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Taps act only in button mode; in the swipe modes the buttons are just images and tapping
        // them does nothing.
        acceptView.setOnClickListener(v -> {
            if (acceptWay == WAY_BUTTON) {
                accept();
            }
        });
        rejectView.setOnClickListener(v -> {
            if (acceptWay == WAY_BUTTON) {
                reject();
            }
        });
        buttonLayout.setOnTouchListener(this::onSwipe);

        // Skips the database read in the layout editor preview; on a device, the saved settings or
        // the defaults set the images and the way.
        if (!isInEditMode()) {
            CustomCallEntity customCall = getSavedCustomCall();
            setButtonRes(customCall.getAcceptRes(), customCall.getRejectRes());
            setAcceptAndRejectWay(customCall.getAcceptWay());
        }
    }

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.onUserActionListener = listener;
    }

    public void setPhoneNumber(String phoneNumber) {
        numberView.setText(phoneNumber);
    }

    /**
     * {@link #TYPE_VIDEO} or {@link #TYPE_IMAGE}; set before the source.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shows the local file: plays it as a silent loop for the video type, shows it for the image
     * type. Without a path only the black background stays.
     */
    public void setVideoSource(String path) {
        // Stops any earlier video and hides both layers first, so switching type or passing an
        // empty path never leaves old content showing.
        videoView.stopPlayback();
        videoView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (type == TYPE_VIDEO) {
            videoView.setVisibility(VISIBLE);
            // The listener is set before setVideoPath, since preparing starts with that call; once
            // prepared, the player loops, is muted and starts.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
                videoView.start();
            });
            videoView.setVideoPath(path);
        } else {
            imageView.setVisibility(VISIBLE);
            // Glide loads the file off the main thread and ties the request to imageView.
            Glide.with(imageView).load(new File(path)).into(imageView);
        }
    }

    /**
     * The bottom area holding the two buttons; its layout params are FrameLayout ones.
     */
    public View getButtonLayout() {
        return buttonLayout;
    }

    /**
     * Images of the answer and reject buttons; 0 keeps the current one.
     */
    public void setButtonRes(int acceptRes, int rejectRes) {
        if (acceptRes != 0) {
            acceptView.setImageResource(acceptRes);
        }
        if (rejectRes != 0) {
            rejectView.setImageResource(rejectRes);
        }
    }

    /**
     * 1 buttons, 2 swipe up / down, 3 swipe right / left; anything else counts as buttons.
     */
    public void setAcceptAndRejectWay(int way) {
        // Normalises the way: 2 and 3 stay as they are, while 0, 4 or a negative value become
        // WAY_BUTTON. The click and swipe checks therefore only see the three known values.
        acceptWay = way == WAY_UP_DOWN || way == WAY_LEFT_RIGHT ? way : WAY_BUTTON;
        switch (acceptWay) {
            case WAY_UP_DOWN:
                hintView.setText("上滑接听，下滑挂断");
                break;
            case WAY_LEFT_RIGHT:
                hintView.setText("右滑接听，左滑挂断");
                break;
            default:
                hintView.setText("");
                break;
        }
    }

    /**
     * Touch listener of buttonLayout. In button mode it returns false, so the layout's normal
     * handling runs. Otherwise it consumes every event, records the down point, and judges the
     * gesture only on ACTION_UP, from the total movement.
     */
    private boolean onSwipe(View v, MotionEvent event) {
        if (acceptWay == WAY_BUTTON) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down keeps the rest of this gesture's events coming to this
                // listener.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A swipe must travel at least 48 dp along its axis, and more along it than across
                // it. Example at density 2.75: the threshold is 132 px. In up/down mode, dx 30
                // with dy -200 accepts, while dx 150 with dy -140 does nothing.
                int threshold = dp(48);
                if (acceptWay == WAY_UP_DOWN && Math.abs(dy) >= threshold && Math.abs(dy) > Math.abs(dx)) {
                    // Screen y grows downward, so a negative dy is an upward swipe.
                    if (dy < 0) {
                        accept();
                    } else {
                        reject();
                    }
                } else if (acceptWay == WAY_LEFT_RIGHT && Math.abs(dx) >= threshold && Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        accept();
                    } else {
                        reject();
                    }
                }
                // A move that is too short, too diagonal or along the other axis ends with no
                // action.
                return true;
            default:
                return true;
        }
    }

    private void accept() {
        if (onUserActionListener != null) {
            onUserActionListener.onAccept();
        }
    }

    private void reject() {
        if (onUserActionListener != null) {
            onUserActionListener.onReject();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the video and releases its player when the view leaves the window, for example
        // when the call screen closes.
        videoView.stopPlayback();
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels for this display; the cast truncates, so 48 dp at density 2.75 gives
     * 132 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The caller view the user saved, else the default one (buttons, default images). Never null.
     */
    public static CustomCallEntity getSavedCustomCall() {
        // Only the first stored entry is used.
        List<CustomCallEntity> saved = customCallBox().getAll();
        if (!saved.isEmpty()) {
            return saved.get(0);
        }
        // The default is built in memory and not stored; nothing is saved until saveCustomCall is
        // called.
        CustomCallEntity customCall = new CustomCallEntity();
        customCall.setAcceptWay(WAY_BUTTON);
        customCall.setWayId(0);
        customCall.setBtnId(0);
        customCall.setAcceptRes(R.mipmap.ic_call_custom_accept_moren);
        customCall.setRejectRes(R.mipmap.ic_call_custom_reject_moren);
        return customCall;
    }

    /**
     * Stores the caller view; the one saved before is replaced.
     */
    public static void saveCustomCall(CustomCallEntity customCall) {
        Box<CustomCallEntity> box = customCallBox();
        // Removes each stored entry with a different id and then puts the given one, so an entry
        // with the same id is overwritten by put.
        for (CustomCallEntity old : box.getAll()) {
            if (old.getId() != customCall.getId()) {
                box.remove(old);
            }
        }
        box.put(customCall);
    }

    private static Box<CustomCallEntity> customCallBox() {
        return ThemeManager.getBoxStore().boxFor(CustomCallEntity.class);
    }
}
