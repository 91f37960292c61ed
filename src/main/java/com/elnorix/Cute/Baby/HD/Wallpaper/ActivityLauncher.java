/*
 * Starts another screen from the given activity with the given intent.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

  public static void launch(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}
