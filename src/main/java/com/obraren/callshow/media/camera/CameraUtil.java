/*
 * Static camera helper that holds process-wide preview settings (fill mode, preview fps, frame
 * rate, display rotation) and computes orientation angles and picture or preview sizes for the
 * legacy Camera API. Camera parameters come from the CameraManager singleton, so initPreviewFps
 * and isFocusModeSupported depend on it having parameters at call time. The orientation helpers
 * query Camera.getCameraInfo on every call and branch on whether the camera faces front or back.
 * The size choosers read the display size from the given Activity's window manager and compare it
 * against the lists of sizes the camera supports.
 */
package com.obraren.callshow.media.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Surface;

import com.blankj.utilcode.util.PathUtils;
import com.obraren.callshow.R;

import java.io.File;
import java.util.List;

import unnamed.CameraManager;
import unnamed.SdkSwitchHelper;

public class CameraUtil {

    /**
     * Read by the preview views' applyPreviewSize: true scales the preview to cover the whole view
     * and crops the overflow, false scales it to fit inside the view.
     */
    public static boolean fillPreview = true;

    /**
     * Stays -1 until initPreviewFps finds a qualifying range, and stays -1 if no range qualifies.
     */
    public static int previewFps = -1;

    public static void initPreviewFps() {
        CameraManager cameraManager = CameraManager.getInstance();
        Camera.Parameters parameters = cameraManager.getParameters();
        // Each range holds frame rates multiplied by 1000, in the order the camera reports them.
        List<int[]> fps = parameters.getSupportedPreviewFpsRange();

        for (int[] data : fps) {
            // Takes the lower bound of the first range whose minimum reaches 20 fps, so order
            // matters: ranges [15000,30000] then [24000,30000] give 24.
            if (data[0] >= 20000) {
                previewFps = data[0] / 1000;
                break;
            }
        }
    }


    /**
     * The current rotation of the display.
     */
    public static int displayRotation;

    /**
     * Defaults to 15 and changes only through setFrameRate.
     */
    public static int frameRate = 15;

    public static int getDisplayRotation() {
        return displayRotation;
    }

    /**
     * Returns TEXTURE_VIEW regardless of any setting.
     */
    public static PREVIEW_TYPE getPreviewType() {
        return PREVIEW_TYPE.TEXTURE_VIEW;
    }

    public static void setDisplayRotation(int displayRotation) {
        CameraUtil.displayRotation = displayRotation;
    }

    public static int getFrameRate() {
        return frameRate;
    }

    public static String getRecordVideoPath() {
        // The directory is created if absent, and every call returns the same file path inside it.
        String videoPath = PathUtils.getExternalDownloadsPath() + File.separator + "recordvideo";
        File file = new File(videoPath);
        file.mkdirs();
        videoPath = videoPath + File.separator + "currentRecordVideo.mp4";
        return videoPath;
    }

    public static boolean isFillPreview() {
        return fillPreview;
    }

    /**
     * 获取识别照片的前后置摄像头
     */
    public static int getCameraFacing(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing;
    }

    /**
     * 根据后置摄像头和前置摄像头修改角度
     */
    public static int getPreviewOrientation(int cameraId, int M) {
        // A rotation of -1 is treated as 0 degrees.
        M = M == -1 ? 0 : M;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras subtract the rotation to account for mirroring, and the +360 keeps the
            // result non-negative: orientation 270 with M 90 gives 180, while a back camera with
            // orientation 90 and M 90 also gives 180.
            result = (info.orientation - M + 360) % 360;
        } else {  // back-facing
            result = (info.orientation + M) % 360;
        }
        return result;
    }

    /**
     * 该值将照片的角度转为拍摄出来所认为的正常的方向
     */
    public static int getCaptureOrientation(int cameraId, int N) {
        // Uses the same formula as getPreviewOrientation, with -1 again treated as 0.
        N = N == -1 ? 0 : N;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation - N + 360) % 360;
        } else {  // back-facing
            result = (info.orientation + N) % 360;
        }
        return result;
    }

    public static void setFillPreview(boolean fillPreview) {
        CameraUtil.fillPreview = fillPreview;
    }

    public static int getDisplayRotationDegrees(Activity activity) {
        // Each Surface rotation constant maps to its degree value, and any other value leaves
        // degrees at 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        return degrees;
    }

    /**
     * 获取jpeg图片角度
     */
    public static int getJpegRotation(int rotation, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For a front camera with orientation 270 and rotation 90, this gives 0, and the next
            // line keeps it 0; with rotation 0 it gives 270, which the next line turns into 90.
            result = (info.orientation + rotation) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera: orientation 90 with rotation 90 gives 0.
            result = (info.orientation - rotation + 360) % 360;
        }
        return result;
    }

    /**
     * 设置帧率
     */
    public static void setFrameRate(int frameRate) {
        CameraUtil.frameRate = frameRate;
    }

    /**
     * 相机支持的预览帧率（首个下限不低于20fps的范围）
     */
    public static int getPreviewFps() {
        return previewFps;
    }

    /**
     * 从预设尺寸中选择与屏幕宽高比一致的拍照尺寸
     */
    public static Camera.Size chooseBestPictureSize(Activity activity, List<Camera.Size> list) {
        // Defaults to the first supported size; an empty list throws here.
        Camera.Size ret = list.get(0);

        // A cached "WxH" string takes precedence over matching the screen ratio.
        String cacheSize = SdkSwitchHelper.getString("picture_size");
        if (TextUtils.isEmpty(cacheSize)) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            // 屏幕宽
            int screeWidth = point.x;
            // 屏幕高
            int screeHeight = point.y;
            // 实际大的那个
            int height = Math.max(screeWidth, screeHeight);
            // 实际小的那个
            int width = Math.min(screeWidth, screeHeight);
            // The ratio is the long side over the short side: a 1080x2340 screen gives about
            // 2.167.
            double screenRatio = (double) height / (double) width;

            String[] picturesize = activity.getResources().getStringArray(R.array.pref_camera_picturesizes);

            // Walks the preset sizes in resource order and moves ret only when a preset matches a
            // supported size. The ratio test then runs on ret, so the loop stops at the first
            // matched size within 0.01 of the screen ratio; otherwise it ends with the last match,
            // or with the first list entry if none matched.
            for (String pic : picturesize) {
                // Every entry must contain "x"; without one, indexOf returns -1 and substring
                // throws.
                int index = pic.indexOf("x");
                int w = Integer.parseInt(pic.substring(0, index));
                int h = Integer.parseInt(pic.substring(index + 1));
                for (Camera.Size size : list) {
                    if (w == size.width && h == size.height) {
                        ret = size;
                        break;
                    }
                }

                double t = (double) ret.width / (double) ret.height;
                if (Math.abs(t - screenRatio) < 0.01) {
                    break;
                }
            }
        } else {
            // The cached dimensions are written into the first Size object of the list itself, and
            // that object is returned.
            int index = cacheSize.indexOf("x");
            ret.width = Integer.parseInt(cacheSize.substring(0, index));
            ret.height = Integer.parseInt(cacheSize.substring(index + 1));
        }
        return ret;
    }

    /**
     * 获取支持的最接近屏幕高的预览图尺寸
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> allPreviewSize, double ratio) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        // 屏幕宽
        int screeWidth = point.x;
        // 屏幕高
        int screeHeight = point.y;
        // 实际大的那个
        int height = Math.max(screeWidth, screeHeight);

        // Uses two passes: the first considers only sizes whose ratio matches, and the second runs
        // only if none matched and ignores the ratio.
        double minDif = Double.MAX_VALUE;
        int select = -1;
        for (int i = 0; i < allPreviewSize.size(); i++) {
            Camera.Size size = allPreviewSize.get(i);
            double r = (double) size.width / (double) size.height;
            // The ratio is the camera size's width over its height, so 16:9 is about 1.778.
            if (Math.abs(r - ratio) < 0.01) {
                // Picks the size whose height is closest to the screen's long side. On a
                // 2340-pixel-tall screen with ratio 1.778, 3840x2160 (difference 180) beats
                // 1920x1080 (difference 1260); on a tie, the strict < keeps the earlier index.
                if (Math.abs(size.height - height) < minDif) {
                    minDif = Math.abs(size.height - height);
                    select = i;
                }
            }
        }

        if (select == -1) {
            for (int i = 0; i < allPreviewSize.size(); i++) {
                Camera.Size size = allPreviewSize.get(i);
                if (Math.abs(size.height - height) < minDif) {
                    minDif = Math.abs(size.height - height);
                    select = i;
                }
            }
        }
        // An empty list leaves select at -1, and get throws.
        return allPreviewSize.get(select);

    }

    /**
     * Prefers continuous video focus, then continuous picture focus; returns null if neither is
     * supported or parameters are unavailable.
     */
    public static String getContinuousFocusMode(Context context) {
        if(isFocusModeSupported (Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            return  Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else if(isFocusModeSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }
        return null;
    }

    public static boolean isFocusModeSupported(String focusMode) {
        // Returns false when CameraManager has no parameters yet.
        Camera.Parameters parameters = CameraManager.getInstance().getParameters();
        if(parameters == null){
            return false;
        }
        List<String> focusModeList = parameters.getSupportedFocusModes();
        return focusModeList.contains(focusMode);
    }
    /**
     * The preview type which display on the screen.
     */
    public enum PREVIEW_TYPE {
        SURFACE_VIEW,
        GLSURFACE_VIEW,
        TEXTURE_VIEW,

    }
}
