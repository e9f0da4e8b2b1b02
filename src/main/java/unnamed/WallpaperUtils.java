/*
 * Sets or clears the device wallpaper, either by launching a picker or cropper activity for a
 * result or by writing a decoded bitmap through WallpaperManager. setAsWallpaper picks a
 * vendor-specific intent by ROM and falls back to the platform crop-and-set flow. The direct
 * methods pass a which-wallpaper flag only on API 24 and above.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

public class WallpaperUtils {



    /**
     * 通过系统或厂商壁纸应用设置壁纸
     *
     * @param fileImage 文件路径
     * @param activity  activity
     * @param reqCode   请求码
     * @return 是否调用成功
     */
    public static boolean setAsWallpaper(String fileImage, Activity activity, int reqCode) {
        // The file is first inserted into the media store to get a content Uri. A null Uri skips
        // the ROM-specific branch and goes to the crop flow, which inserts the file again.
        Uri uri = MediaStoreHelper.insertImage(activity, fileImage);
        if (uri != null) {
            Intent intent = new Intent();
            if (RomUtils.isMiui()) {
                intent.setAction("miui.intent.action.START_WALLPAPER_DETAIL");
                intent.setComponent(new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity"));
            } else if (RomUtils.isEmui()) {
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setPackage("");
                }
            } else if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                intent.setPackage("");
            } else if (RomUtils.isVivo()) {
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                intent.setPackage("com.vivo.gallery");
            } else {
                // ROMs not matched above go straight to the platform crop-and-set flow.
                return cropAndSetWallpaper(fileImage, activity, reqCode);
            }
            intent.putExtra("mimeType", "image/*");
            intent.setDataAndType(uri, "image/*");
            try {
                activity.startActivityForResult(Intent.createChooser(intent, ""), reqCode);
                // True means an activity was started, not that the wallpaper was applied; the
                // outcome arrives in onActivityResult with reqCode.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on a null Uri or when the chooser could not be started.
        return cropAndSetWallpaper(fileImage, activity, reqCode);
    }

    /**
     * 调系统裁剪界面来设置壁纸
     */
    public static boolean cropAndSetWallpaper(String fileImage, Activity activity, int reqCode) {
        Uri uri = MediaStoreHelper.insertImage(activity, fileImage);
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        // Returns false when the Uri is null or no crop intent is available.
        // getCropAndSetWallpaperIntent throws for a Uri it cannot handle, and the catch turns that
        // into false.
        if (wm != null && uri != null) {
            try {
                Intent intent = wm.getCropAndSetWallpaperIntent(uri);
                if (intent != null) {
                    activity.startActivityForResult(intent, reqCode);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reports the outcome to wallpaperHost as well as returning it; a failure to set calls
     * onResult(false) once.
     */
    public static boolean setWallpaperBitmap(String fileImage, int flag, WallpaperHost wallpaperHost) {

        WallpaperManager wm = WallpaperManager.getInstance(wallpaperHost.getContext());
        if (wm != null) {
            final Bitmap bitmap = BitmapFactory.decodeFile(fileImage);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // A null crop hint uses the whole image, true allows backup, and flag selects
                    // the system wallpaper, the lock wallpaper or both.
                    wm.setBitmap(bitmap, null, true, flag);
                    if (wallpaperHost != null) {
                        wallpaperHost.onResult(true);
                    }
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // Before API 24 there is no flag parameter, so flag is ignored.
                    wm.setBitmap(bitmap);
                    if (wallpaperHost != null) {
                        wallpaperHost.onResult(true);
                    }
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (wallpaperHost != null) {
            wallpaperHost.onResult(false);
        }


        return false;
    }

    /**
     * Uses the same API split as setWallpaperBitmap: flag is honored only from API 24.
     */
    public static boolean clearWallpaper(int flag, Context context) {

        WallpaperManager wm = WallpaperManager.getInstance(context);
        if (wm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    wm.clear(flag);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    wm.clear();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /** This app's live (video) wallpaper is the current wallpaper. */
    public static boolean isWallpaperActive(Context context) {
        // getWallpaperInfo returns null when the current wallpaper is a static image, so only a
        // live wallpaper whose package matches this app counts.
        android.app.WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }
}
