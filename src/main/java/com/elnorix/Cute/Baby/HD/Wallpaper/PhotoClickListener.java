/*
 * Called with a photo's grid position to open that photo's screen.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

public interface PhotoClickListener {
  void openPhotoDetail(int position);
}
