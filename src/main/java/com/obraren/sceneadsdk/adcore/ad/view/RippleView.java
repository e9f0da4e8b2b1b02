/*
 * Draws an expanding, fading circle over its children when touched, can briefly scale the whole
 * view, and forwards taps and long presses as item clicks to an enclosing AdapterView. Touches,
 * including those bound for children, go through a GestureDetector; a tap or long press calls
 * beginRipple, which sets the radius and centre and turns on animating. Each draw call then paints
 * one frame and posts frameRunnable to redraw after frameRate ms. This repeats until currentFrame
 * * frameRate reaches rippleDuration, at which point state is reset and the complete listener is
 * notified.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.lockscreen.view.WrapperView;

public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    /**
     * Ripple types: simple grows from the touch point; bitmap is always centred and reveals a
     * circular copy of the cached drawing; overlay uses the full larger dimension as its radius
     * instead of half of it.
     */
    private static final int TYPE_SIMPLE = 0;

    private static final int TYPE_BITMAP = 1;

    private static final int TYPE_OVERLAY = 2;

    private ScaleAnimation zoomAnimation;

    private int width;

    private int height;

    /**
     * Milliseconds between frames and also the delay posted to frameRunnable; each frame advances
     * progress by frameRate / rippleDuration.
     */
    private int frameRate = 10;

    /**
     * Total ripple length in ms; with the defaults of 200 and 10, a ripple runs 20 frames.
     */
    private int rippleDuration = 200;

    /**
     * Starting paint alpha (0–255), which fades toward 0 as the ripple runs.
     */
    private int rippleAlpha = 90;

    private int rippleColor;

    private Integer rippleType;

    private Paint paint;

    private Handler handler;

    private boolean animating = false;

    /**
     * Frames drawn so far in the current ripple; draw resets it to 0 when the ripple ends.
     */
    private int currentFrame = 0;

    /**
     * Snapshot taken on the first bitmap-type ripple; beginRipple assigns it only while it is
     * null, so later ripples reuse the same image.
     */
    private Bitmap cachedBitmap;

    /**
     * Frame counter and length in ms of the bitmap reveal phase; the limit stays -1 until the
     * phase starts and is reset to -1 when the ripple ends.
     */
    private int bitmapFrame = 0;

    private int bitmapFrameLimit = -1;

    private GestureDetector gestureDetector;

    /**
     * Full ripple radius in pixels, set by beginRipple; each frame draws radius * progress.
     */
    private float radius = 0;

    private int ripplePadding;

    /**
     * Ripple centre in view coordinates.
     */
    private float downX = -1;

    private float downY = -1;

    private float zoomScale;

    private int zoomDuration;

    private Boolean zooming;

    private Boolean centered;

    private OnRippleCompleteListener completeListener;

    public RippleView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // In the layout editor this returns early, so paint, handler and gestureDetector stay
        // unset there.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        rippleColor = a.getColor(R.styleable.RippleView_rv_color, Color.parseColor("#AAAAAA"));
        rippleType = a.getInt(R.styleable.RippleView_rv_type, TYPE_SIMPLE);
        zooming = a.getBoolean(R.styleable.RippleView_rv_zoom, false);
        centered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
        rippleDuration = a.getInteger(R.styleable.RippleView_rv_rippleDuration, rippleDuration);
        frameRate = a.getInteger(R.styleable.RippleView_rv_framerate, frameRate);
        rippleAlpha = a.getInteger(R.styleable.RippleView_rv_alpha, rippleAlpha);
        ripplePadding = a.getDimensionPixelSize(R.styleable.RippleView_rv_ripplePadding, 0);
        // The no-argument Handler binds to the constructing thread's Looper; draw posts frame
        // ticks to it.
        handler = new Handler();

        zoomScale = a.getFloat(R.styleable.RippleView_rv_zoomScale, 1.03f);
        zoomDuration = a.getInt(R.styleable.RippleView_rv_zoomDuration, 200);

        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
        paint.setAlpha(rippleAlpha);
        // Layouts skip their own drawing by default; clearing that flag makes the overridden draw
        // run so the ripple is painted.
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                // A long press starts the ripple itself and reports a long item click; taps
                // instead go through onTouchEvent.
                startRipple(e);
                performAdapterClick(true);
            }

            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            // Returning true makes gestureDetector.onTouchEvent return true on a tap's ACTION_UP,
            // which triggers startRipple and a normal item click in onTouchEvent.
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        // Required for getDrawingCache, which supplies the bitmap-type snapshot.
        setDrawingCacheEnabled(true);
        setClickable(true);
    }


    @Override
    public void draw(Canvas canvas) {
        // Children draw first, so the ripple is painted on top of them.
        super.draw(canvas);
        if (animating) {
            canvas.save();
            // Ends when elapsed time reaches the duration; with 200 ms at 10 ms per frame, it
            // stops at currentFrame 20. The counters are reset, one more redraw clears the circle
            // and the listener is notified.
            if (rippleDuration <= currentFrame * frameRate) {
                animating = false;
                currentFrame = 0;
                bitmapFrameLimit = -1;
                bitmapFrame = 0;
                if (Build.VERSION.SDK_INT != 23) {
                    canvas.restore();
                }
                invalidate();
                if (completeListener != null) {
                    completeListener.onComplete(this);
                }
                return;
            }
            // Schedules the next frame; the chain stops because the end branch returns before
            // reaching this post.
            handler.postDelayed(frameRunnable, frameRate);
            if (currentFrame == 0) {
                canvas.save();
            }
            // The radius grows linearly with progress: frame 5 of 20 draws 25% of the full radius.
            canvas.drawCircle(downX, downY, radius * (((float) frameRate * currentFrame) / rippleDuration), paint);
            paint.setColor(Color.parseColor("#ffff4444"));
            // Past 40% of the duration, the bitmap type also draws a growing circular cut-out of
            // the snapshot.
            if ((rippleType == TYPE_BITMAP) && (cachedBitmap != null) &&
                    ((((float) frameRate * currentFrame) / rippleDuration) > 0.4f)) {
                if (bitmapFrameLimit == -1) {
                    // Time left in ms when the reveal starts; with 200/10 the first frame past 0.4
                    // is frame 9, giving 200 - 90 = 110. The reveal reaches the full radius when
                    // bitmapFrame * frameRate hits this value.
                    bitmapFrameLimit = rippleDuration - (currentFrame * frameRate);
                }
                bitmapFrame++;
                Bitmap bitmap = createRippleBitmap((int) (radius * (((float) frameRate * bitmapFrame) / bitmapFrameLimit)));
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    // Each frame's bitmap is temporary and is recycled right after drawing.
                    bitmap.recycle();
                }
            }
            // Restores the ripple colour, which was changed before the bitmap draw.
            paint.setColor(rippleColor);
            // The alpha set here applies to the next frame. The bitmap type keeps full alpha until
            // 60% of the duration and then fades with reveal progress. Other types fade linearly;
            // with the defaults, frame 10 of 20 gives 90 - 45 = 45.
            if (rippleType == TYPE_BITMAP) {
                if ((((float) frameRate * currentFrame) / rippleDuration) > 0.6f) {
                    paint.setAlpha((int) (rippleAlpha - (rippleAlpha *
                            (((float) frameRate * bitmapFrame) / bitmapFrameLimit))));
                } else {
                    paint.setAlpha(rippleAlpha);
                }
            } else {
                paint.setAlpha((int) (rippleAlpha - (rippleAlpha * (((float) frameRate * currentFrame) / rippleDuration))));
            }
            currentFrame++;
        }
    }

    private final Runnable frameRunnable = new Runnable() {
        public void run() {
            invalidate();
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // Created here because the pivot needs the size: the animation scales about the centre and
        // then reverses once, so the view ends at normal size after twice zoomDuration.
        zoomAnimation = new ScaleAnimation(1f, zoomScale, 1f, zoomScale, w / 2, h / 2);
        zoomAnimation.setDuration(zoomDuration);
        zoomAnimation.setRepeatMode(Animation.REVERSE);
        zoomAnimation.setRepeatCount(1);
    }

    public void startRipple(MotionEvent event) {
        beginRipple(event.getX(), event.getY());
    }

    public void startRippleAt(float x, float y) {
        beginRipple(x, y);
    }

    private void beginRipple(float x, float y) {
        // A ripple already running is not restarted; touches are ignored until it ends.
        if (!isEnabled() || animating) {
            return;
        }

        if (zooming) {
            startAnimation(zoomAnimation);
        }

        // For a 300x200 view with padding 10, simple and bitmap types get a radius of 150 - 10 =
        // 140, and overlay gets 300 - 10 = 290.
        radius = Math.max(width, height);

        if (rippleType != TYPE_OVERLAY) {
            radius = radius / 2;
        }

        radius -= ripplePadding;

        // The bitmap type always centres on the view, ignoring the touch point.
        if (centered || (rippleType == TYPE_BITMAP)) {
            downX = getMeasuredWidth() / 2;
            downY = getMeasuredHeight() / 2;
        } else {
            downX = x;
            downY = y;
        }

        animating = true;

        if (rippleType == TYPE_BITMAP && cachedBitmap == null) {
            cachedBitmap = getDrawingCache(true);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // True on a completed tap, which starts the ripple at the event position and reports a
        // normal item click.
        if (gestureDetector.onTouchEvent(event)) {
            startRipple(event);
            performAdapterClick(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeds events bound for children through the detector as well, so tapping a child still
        // ripples; the interception decision itself is left to the superclass.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    private void performAdapterClick(Boolean isLongClick) {

        // Looks up the AdapterView, either the direct parent or the grandparent when wrapped in a
        // WrapperView. It asks that view for this row's position and id, then calls the matching
        // click or long-click listener if one is set.
        if (getParent() instanceof AdapterView) {
            AdapterView adapter = (AdapterView) getParent();
            int position = adapter.getPositionForView(RippleView.this);
            long itemIdAtPosition = adapter.getItemIdAtPosition(position);
            if (isLongClick) {
                if (adapter.getOnItemLongClickListener() != null) {
                    adapter.getOnItemLongClickListener().onItemLongClick(adapter, this, position, itemIdAtPosition);
                }
            } else {
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, this, position, itemIdAtPosition);
                }
            }
        } else if (getParent() instanceof WrapperView) {
            AdapterView adapter = (AdapterView) ((WrapperView) getParent()).getParent();
            int position = adapter.getPositionForView(RippleView.this);
            long itemIdAtPosition = adapter.getItemIdAtPosition(position);
            if (isLongClick) {
                if (adapter.getOnItemLongClickListener() != null) {
                    adapter.getOnItemLongClickListener().onItemLongClick(adapter, this, position, itemIdAtPosition);
                }
            } else {
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, this, position, itemIdAtPosition);
                }
            }
        }
    }

    /**
     * Builds a transparent bitmap the size of the snapshot and paints a circle at the ripple
     * centre. It then draws the snapshot with SRC_IN, so only the part inside the circle remains.
     */
    private Bitmap createRippleBitmap(int radius) {
        Bitmap bitmap = Bitmap.createBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas temp = new Canvas(bitmap);
        Paint paint = new Paint();
        // Uses the same rect for source and destination, so the snapshot keeps its position and
        // only the square around the circle is copied.
        final Rect sourceRect = new Rect((int) (downX - radius), (int) (downY - radius), (int) (downX + radius), (int) (downY + radius));
        paint.setAntiAlias(true);
        temp.drawARGB(0, 0, 0, 0);
        temp.drawCircle(downX, downY, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            temp.drawBitmap(cachedBitmap, sourceRect, sourceRect, paint);
        }
        return bitmap;
    }


    /**
     * Resolves a colour resource id; draw resets the paint to rippleColor on every frame, so the
     * new value is used from the next frame on.
     */
    public void setRippleColor(@ColorRes int rippleColor) {
        this.rippleColor = getResources().getColor(rippleColor);
    }

    public int getRippleColor() {
        return rippleColor;
    }

    public int getRippleType() {
        return rippleType;
    }

    /**
     * Expected to be one of the type constants: 0, 1 or 2.
     */
    public void setRippleType(int rippleType) {
        this.rippleType = rippleType;
    }

    public Boolean getCentered() {
        return centered;
    }

    public void setCentered(Boolean centered) {
        this.centered = centered;
    }

    public int getRipplePadding() {
        return ripplePadding;
    }

    public void setRipplePadding(int ripplePadding) {
        this.ripplePadding = ripplePadding;
    }

    public Boolean getZooming() {
        return zooming;
    }

    public void setZooming(Boolean zooming) {
        this.zooming = zooming;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }

    public int getZoomDuration() {
        return zoomDuration;
    }

    public void setZoomDuration(int zoomDuration) {
        this.zoomDuration = zoomDuration;
    }

    public int getRippleDuration() {
        return rippleDuration;
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /**
     * Also the frame delay in ms, so larger values give fewer, coarser frames.
     */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getRippleAlpha() {
        return rippleAlpha;
    }

    public void setRippleAlpha(int rippleAlpha) {
        this.rippleAlpha = rippleAlpha;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.completeListener = listener;
    }
}
