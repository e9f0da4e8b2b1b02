/*
 * SetThemeHelper.pendingCallback is static state that this screen reads and clears in one step, so
 * each callback runs at most once. The preview is started from onCreate only. Either way of
 * returning, a preview result or a failure to open any picker, ends in onPreviewDone.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.wallpapersdk.service.VideoWallpaperService;

/**
 * The see-through screen of {@link SetThemeHelper#requestSet}: opens the live-wallpaper preview of
 * the app's wallpaper service; back from it, it hands itself to the waiting callback, which
 * finishes it. Without a callback it finishes with the answer of isSetSuccess.
 */
public class WallpaperSetActivity extends Activity {

    public static final String EXTRA_SET_TYPE = "set_type";
    public static final String EXTRA_SKIP_AD = "skip_ad";
    private static final int REQUEST_PREVIEW = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has already launched the preview, so it does not start another one;
        // the result still arrives through onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, VideoWallpaperService.class));
        try {
            startActivityForResult(intent, REQUEST_PREVIEW);
        } catch (RuntimeException e) {
            try {
                // If the intent aimed at the app's own wallpaper service cannot be started, the
                // general live-wallpaper chooser is tried. If that fails too, the screen goes
                // straight to onPreviewDone.
                startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), REQUEST_PREVIEW);
            } catch (RuntimeException e2) {
                onPreviewDone();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: the callback, or isSetSuccess, decides whether the wallpaper
        // was set.
        if (requestCode == REQUEST_PREVIEW) {
            onPreviewDone();
        }
    }

    private void onPreviewDone() {
        SetThemeHelper.SetCallback callback = SetThemeHelper.pendingCallback;
        // Cleared before the call, so a second result or an early finish cannot run the same
        // callback twice.
        SetThemeHelper.pendingCallback = null;
        if (callback != null) {
            callback.onSetFinished(this);
        } else {
            // Without a waiting callback the caller learns the outcome only through this result
            // code.
            setResult(SetThemeHelper.isSetSuccess(this) ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
