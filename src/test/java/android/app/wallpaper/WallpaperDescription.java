package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that android-all 35 lacks: Robolectric 4.18.1's wallpaper shadow names it in a
 * method signature, so WallpaperManager cannot load under SDK 35 without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
