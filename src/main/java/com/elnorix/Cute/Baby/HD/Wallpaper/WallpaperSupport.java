package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.os.Build;

public final class WallpaperSupport {

  // WallpaperManager, which the wallpaper flow uses, came with Eclair (API 5).
  public static boolean isWallpaperDisabled() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
  }
}
