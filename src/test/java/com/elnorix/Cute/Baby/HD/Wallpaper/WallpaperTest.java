/*
 * Drives the grid's long-press wallpaper entry in three cases: storage permission granted, granted
 * but no app for the chooser, and not granted. The tests follow the copy saved under Pictures and
 * the ACTION_ATTACH_DATA intent offered through a chooser. They also follow the bitmap set
 * directly through WallpaperManager, with its single toast after ACTION_WALLPAPER_CHANGED, and the
 * rationale and permission request that must come before any copy.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
  private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  private Gallery83625 grid;

  /**
   * Runs before each test, so every test has its own launched grid.
   */
  @Before
  public void launch() {
    grid = Screens.launchGrid();
  }

  private void chooseWallpaper(int position) {
    Screens.choose(Screens.longPress(grid, position), R.string.photo_context_menu_wallpaper);
  }

  /**
   * Copies land in a folder under Pictures; a repeated save gets a numbered name such as
   * wallpaper1.jpg.
   */
  private File savedCopy(String name) {
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Cute Baby HD Wallpaper../" + name);
  }

  @Test
  public void wallpaperEntryCopiesThePhotoAndOffersItToTheSetAsChooser() throws Exception {
    // With WRITE granted no rationale or request is needed, so choosing the entry copies at once.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    AlertDialog menu = Screens.longPress(grid, 2);
    assertEquals(grid.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
    // Exactly two entries: share and wallpaper.
    assertEquals(2, menu.getListView().getAdapter().getCount());
    Screens.choose(menu, R.string.photo_context_menu_wallpaper);

    // The test requires position 2 to copy photo_3.jpg byte for byte.
    byte[] photo = ShareTest.read(grid.getAssets().open("Gallery83625/gallery_0/photo_3.jpg"));
    assertArrayEquals(photo, ShareTest.read(new FileInputStream(savedCopy("wallpaper.jpg"))));
    // The started chooser wraps ATTACH_DATA, whose data is the copy's entry under the external
    // images URI.
    Intent attach = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("image/*", attach.getType());
    assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

    // Saving the same photo again must not overwrite wallpaper.jpg; it writes wallpaper1.jpg with
    // the same bytes.
    chooseWallpaper(2);
    assertArrayEquals(photo, ShareTest.read(new FileInputStream(savedCopy("wallpaper1.jpg"))));
  }

  @Test
  public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    // Starting an activity that nothing resolves now throws, so the chooser cannot start and the
    // photo goes straight to WallpaperManager.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    chooseWallpaper(2);

    // photo_3.jpg is solid blue.
    int pixel = shadowOf(WallpaperManager.getInstance(grid)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(10, 10);
    assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 150 && Color.red(pixel) < 80);
    // Setting the wallpaper shows no toast by itself; the toast comes only with
    // ACTION_WALLPAPER_CHANGED.
    assertEquals(0, ShadowToast.shownToastCount());
    grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    Screens.idle();
    assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    // A second broadcast adds no toast, so the count stays at one.
    grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    Screens.idle();
    assertEquals(1, ShadowToast.shownToastCount());
  }

  @Test
  public void withoutPermissionTheRationaleAsksAndOnlyAGrantSetsTheWallpaper() {
    // The app's own rationale dialog appears first, before any system request.
    shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
    chooseWallpaper(1);
    android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(grid.getString(R.string.file_save_permission_request),
        ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
    // Declining the rationale must not request the permission at all.
    rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Screens.idle();
    assertNull(shadowOf(grid).getLastRequestedPermission());

    chooseWallpaper(1);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Screens.idle();
    // Request code 2 is the code that the result below must carry to be handled.
    assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    assertArrayEquals(new String[] {WRITE}, shadowOf(grid).getLastRequestedPermission().requestedPermissions);

    shadowOf(grid).clearNextStartedActivities();
    // An empty result, as Android delivers for a cancelled request, must start nothing.
    grid.onRequestPermissionsResult(2, new String[] {WRITE}, new int[0]);
    assertNull(shadowOf(grid).getNextStartedActivity());
    // Only a grant under code 2 makes the copy and starts the chooser.
    grid.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
    assertTrue(savedCopy("wallpaper.jpg").exists());
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(grid).getNextStartedActivity().getAction());
  }
}
