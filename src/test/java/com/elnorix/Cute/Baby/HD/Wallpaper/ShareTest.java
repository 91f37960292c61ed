/*
 * For cells 0 and 2, chooses Share from the long-press menu. It checks that a chooser wrapping
 * ACTION_SEND starts, and that its EXTRA_STREAM URI, read through the content resolver, yields
 * exactly that cell's asset bytes. A URI for an asset that does not exist must then fail with
 * FileNotFoundException.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

  @Test
  public void shareHandsOutAUriThatServesThatCellsPhoto() throws Exception {
    Gallery83625 grid = Screens.launchGrid();
    String[] photos = grid.getResources().getStringArray(R.array.Gallery83625_photo_files);
    // Two positions would catch a share that ignored the position and always sent one file.
    for (int position : new int[] {0, 2}) {
      Screens.choose(Screens.longPress(grid, position), R.string.photo_context_menu_share);

      Intent chooser = shadowOf(grid).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
      byte[] shared = read(grid.getContentResolver().openInputStream(stream));
      assertArrayEquals(read(grid.getAssets().open("Gallery83625/gallery_0/" + photos[position])), shared);
    }

    try {
      // none.jpg is not among the assets, so opening it must throw rather than return a stream.
      grid.getContentResolver().openInputStream(
          Uri.parse("content://com.elnorix.Cute.Baby.HD.Wallpaper.provider.FileAssetProvider/Gallery83625/gallery_0/none.jpg"));
      fail("a missing asset opened");
    } catch (FileNotFoundException expected) {
    }
  }

  /**
   * Reads the stream to its end and closes it even when reading fails; WallpaperTest uses it too.
   */
  static byte[] read(InputStream in) throws IOException {
    try (InputStream stream = in) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // read returns -1 at the end and may fill only n bytes of the buffer, so only those n are
      // written.
      for (int n; (n = stream.read(buffer)) != -1; ) {
        bytes.write(buffer, 0, n);
      }
      return bytes.toByteArray();
    }
  }
}
