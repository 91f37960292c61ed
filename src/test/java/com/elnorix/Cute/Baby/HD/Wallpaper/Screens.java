package com.elnorix.Cute.Baby.HD.Wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// Starts the app's screens as Android does and waits for their background work.
final class Screens {

  // The launcher intent that the manifest declares, started as Android starts it.
  static Gallery83625 launchGrid() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    if (launch == null) {
      fail("the manifest declares no launcher activity");
    }
    try {
      Class<?> launcher = Class.forName(launch.getComponent().getClassName());
      Gallery83625 grid = (Gallery83625) Robolectric.buildActivity(launcher.asSubclass(Gallery83625.class), launch)
          .setup().get();
      idle();
      return grid;
    } catch (ClassNotFoundException ex) {
      throw new AssertionError(ex);
    }
  }

  static View cell(Gallery83625 grid, int position) {
    RecyclerView recycler = grid.findViewById(R.id.recycler);
    return recycler.findViewHolderForAdapterPosition(position).itemView;
  }

  // Long-presses a grid cell and returns the context menu that Android shows for it.
  static AlertDialog longPress(Gallery83625 grid, int position) {
    cell(grid, position).performLongClick();
    idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  // Chooses the context menu entry with that title, as a tap on it does.
  static void choose(AlertDialog menu, int titleRes) {
    for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
      MenuItem item = (MenuItem) menu.getListView().getAdapter().getItem(i);
      if (item.getTitle().toString().equals(menu.getContext().getString(titleRes))) {
        shadowOf(menu).clickOnItem(i);
        idle();
        return;
      }
    }
    fail("no menu entry " + menu.getContext().getString(titleRes));
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  // Runs the main looper until the condition holds, as the app's background decoding finishes.
  static void idleUntil(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting for the main thread");
      }
      Thread.sleep(10);
      idle();
    }
  }
}
