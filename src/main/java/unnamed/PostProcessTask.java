/*
 * Runnable that applies the post-processor from the load options to an already loaded bitmap. It
 * wraps the result in a BitmapDisplayTask and hands it to LoadAndDisplayImageTask.runTask with the
 * sync-loading flag, handler and target. All four inputs are fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class PostProcessTask implements Runnable {
    public static final String POST_PROCESS_MSG = "PostProcess image before displaying [%s]";

    public final Bitmap bitmap;
    public final ImageLoadingInfo loadingInfo;
    public final Handler handler;
    public final ImageAware imageAware;

    public PostProcessTask(ImageAware imageAware, Bitmap bitmap, ImageLoadingInfo loadingInfo, Handler handler) {
        this.imageAware = imageAware;
        this.bitmap = bitmap;
        this.loadingInfo = loadingInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.log(POST_PROCESS_MSG, this.loadingInfo.uri);
        Bitmap processedBitmap = this.loadingInfo.options.getPostProcessor().process(this.bitmap);
        // The processed bitmap is displayed, and the source is always recorded as MEMORY_CACHE.
        BitmapDisplayTask bitmapDisplayTask = new BitmapDisplayTask(processedBitmap, this.loadingInfo, this.imageAware, LoadedFrom.MEMORY_CACHE);
        LoadAndDisplayImageTask.runTask(bitmapDisplayTask, this.loadingInfo.options.isSyncLoading(), this.handler, this.imageAware);
    }
}
