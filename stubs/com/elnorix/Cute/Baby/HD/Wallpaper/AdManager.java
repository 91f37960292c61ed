// Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad.
package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

  public static void loadContentAd(Activity activity, LinearLayout adLayout) {
  }
}
