// Stand-in for an Android 16 class, for the tests only: Robolectric 4.18.1's ShadowWallpaperManager
// names it in its method signatures, and without it WallpaperManager cannot load on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
