package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.app.Activity;

public final class PermissionHelper {

  // Before Gingerbread the wallpaper is set directly; no device there needs the chooser.
  public static boolean requiresChooser() {
    return false;
  }

  // The app has no fallback screen of its own for when no app takes the "set as" chooser, so
  // the wallpaper is set directly instead.
  public static boolean canShowFallback() {
    return false;
  }

  public static void showFallback(Activity activity) {
  }
}
