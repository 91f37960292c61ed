/*
 * Starts the app from its launcher intent and checks the grid's title, that Up is off, three
 * columns, one laid-out cell per index file and 360-pixel thumbnails, then waits until every
 * thumbnail has a drawable.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GalleryLaunchTest {

  // 1080x1920 pixels, the display in the column comment: three columns of 360 pixels.
  @Test
  @Config(qualifiers = "w360dp-h640dp-xxhdpi")
  public void launcherOpensTheTitledGridWithAThumbnailInEachCell() throws Exception {
    Gallery83625 grid = Screens.launchGrid();

    assertEquals(grid.getString(R.string.Gallery83625_activity_title), grid.getSupportActionBar().getTitle());
    assertFalse((grid.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    final RecyclerView recycler = grid.findViewById(R.id.recycler);
    assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    final int cells = grid.getResources().getStringArray(R.array.Gallery83625_photo_index_files).length;
    // getChildCount counts only laid-out cells, so this holds only while all cells fit on the
    // 640dp-high screen.
    assertEquals(cells, recycler.getChildCount());
    assertEquals(360, recycler.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);

    // Thumbnails decode on pool threads and arrive through callbacks posted to the main thread, so
    // the looper is run until none is empty.
    Screens.idleUntil(() -> {
      for (int i = 0; i < cells; i++) {
        if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
          return false;
        }
      }
      return true;
    });
  }
}
