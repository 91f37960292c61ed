/*
 * Taps the second cell and checks that it starts the photo screen with index 1, then builds that
 * screen from the same intent and waits for its decoded photo. Up must then be shown, and pressing
 * it must start the grid with CLEAR_TOP and finish the photo screen.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

  @Test
  public void tapOpensThatPhotoAndUpReturnsToTheGrid() throws Exception {
    Gallery83625 grid = Screens.launchGrid();
    Screens.cell(grid, 1).performClick();

    Intent open = shadowOf(grid).getNextStartedActivity();
    assertEquals(Gallery83625_Content.class.getName(), open.getComponent().getClassName());
    // The colour check below shows that index 1 selects photo_2.jpg, not photo_1.jpg.
    assertEquals(1, open.getIntExtra("index_position", -1));

    Gallery83625_Content content = Robolectric.buildActivity(Gallery83625_Content.class, open).setup().get();
    final ImageView photo = content.findViewById(R.id.photo);
    Screens.idleUntil(() -> photo.getDrawable() != null);
    // photo_2.jpg is solid green, photo_1.jpg solid red.
    int pixel = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10);
    // Loose thresholds allow for JPEG colour error; the pixel in hex is the failure message.
    assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 100 && Color.red(pixel) < 80);

    assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    shadowOf(content).clickMenuItem(android.R.id.home);
    Intent up = shadowOf(content).getNextStartedActivity();
    assertEquals(Gallery83625.class.getName(), up.getComponent().getClassName());
    // CLEAR_TOP closes the screens above a grid already in the task, so Up does not pile grids on
    // the back stack.
    assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertTrue(content.isFinishing());
  }
}
