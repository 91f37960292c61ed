package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

// Receives a drawable that BitmapCache decoded for one view, on the main thread.
public final class ThreadedLoader {
  private final ImageView view;
  private final String path;

  public ThreadedLoader(ImageView view, String path) {
    this.view = view;
    this.path = path;
  }

  // A recycled cell may have been tagged for another photo since the load began; it keeps that one.
  void onDrawableLoaded(BitmapDrawable drawable) {
    if (path.equals(view.getTag())) {
      view.setImageDrawable(drawable);
      view.setTag(null);
    }
  }
}
