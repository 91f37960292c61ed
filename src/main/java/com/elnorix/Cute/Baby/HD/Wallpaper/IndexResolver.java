package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.app.Activity;

public final class IndexResolver {

  // The photo position that openPhotoDetail put in the intent, or -1 when there is none.
  public static int getIndex(Activity activity) {
    return activity.getIntent().getIntExtra("index_position", -1);
  }
}
