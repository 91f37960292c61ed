/*
 * Shows one asset photo, and its toolbar's Up goes to the first class in activity_000_classes that
 * exists and is not this screen. onCreate picks the file by the intent's index and loads it
 * through BitmapCache, using a cached drawable at once or waiting for a background decode.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

// The photo screen that a tap on a grid cell opens: the photo at the intent's index_position.
public class Gallery83625_Content extends AndromoActivity {

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_content_main);
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery83625_activity_title);
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isParentReachable() {
    return new AndromoActivity.ParentNavigation().isReachable(this, "material");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Gallery83625_activity_title);

    String[] photoFiles = getResources().getStringArray(R.array.Gallery83625_photo_files);
    // The intent must carry index_position: with none the index is -1 and the array lookup throws.
    String photoPath = "Gallery83625/gallery_0/" + photoFiles[IndexResolver.getIndex(this)];
    ImageView photo = findViewById(R.id.photo);
    ThreadedLoader loader = new ThreadedLoader(photo, photoPath);
    // The tag must be set before loading, since ThreadedLoader only applies a drawable whose path
    // equals the view's tag.
    photo.setTag(photoPath);
    BitmapDrawable cached = BitmapCache.getInstance(this).loadDrawable(photoPath, loader);
    if (cached != null) {
      loader.onDrawableLoaded(cached);
    }
  }
}
