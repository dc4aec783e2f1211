package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35 framework
 * jar lacks; without it WallpaperManager can't load under the tests. Nothing uses it.
 */
public final class WallpaperDescription {
}
