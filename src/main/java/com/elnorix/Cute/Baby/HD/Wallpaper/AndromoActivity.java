package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The base of the app's screens. A screen names its layout, says whether it has a toolbar, and
 * lists its parent screens; this class sets the toolbar up and navigates Up to the parent.
 */
public abstract class AndromoActivity extends AppCompatActivity {

  protected abstract void setContentView();

  protected abstract boolean isDetailActivity();

  protected abstract String getActivityTypeForAnalytics();

  protected abstract String getActivityTitleForAnalytics();

  protected abstract boolean getHandleCustomWindowColor();

  protected abstract boolean isToolbarEnabled();

  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isParentReachable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView();
    if (isToolbarEnabled()) {
      setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
      getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
    }
  }

  protected void setToolbarTitle(int titleRes) {
    setTitle(titleRes);
  }

  // Called when a delayed ad may be loaded; screens that show ads load theirs here.
  public void onDelayedAdLoad() {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      Class<?> parent = ParentNavigation.findParent(this);
      if (parent != null) {
        Intent intent = new Intent(this, parent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.launch(this, intent);
        finish();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  public static final class ParentNavigation {

    // The first class in the screen's parent list that exists and is not the screen itself.
    static Class<?> findParent(AndromoActivity activity) {
      for (String className : activity.getParentClassNamesArray()) {
        try {
          Class<?> parent = Class.forName(className);
          if (parent != activity.getClass()) {
            return parent;
          }
        } catch (ClassNotFoundException ex) {
        }
      }
      return null;
    }

    public boolean isReachable(AndromoActivity activity, String style) {
      return findParent(activity) != null;
    }
  }
}
