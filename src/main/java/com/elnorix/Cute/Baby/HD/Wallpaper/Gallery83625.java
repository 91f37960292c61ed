/*
 * Shows a grid of photo thumbnails read from asset files and lets the user open one, or long-press
 * it to set it as wallpaper or share it. onCreate sizes square columns from the display and wires
 * ThumbnailAdapter, whose holders forward taps to openPhotoDetail and build the context menu that
 * onContextItemSelected handles. The wallpaper action first obtains the storage write permission,
 * resuming in onRequestPermissionsResult. It then either streams the asset into WallpaperManager,
 * or copies it into the public Pictures folder, resolves a MediaStore uri and offers an
 * ACTION_ATTACH_DATA chooser. The static flags wallpaperEnabled and shareEnabled, set once in the
 * static block, gate both the menu entries and the actions. wallpaperPending is shared with the
 * inner receiver, which shows one success toast when the system reports a wallpaper change.
 */
package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery83625 extends AndromoActivity implements PhotoClickListener {
  /**
   * Static so that the static nested ThumbnailHolder can read it when deciding whether to attach a
   * context menu; it is assigned in the static initializer from WallpaperSupport.
   */
  private static boolean wallpaperEnabled;
  private static boolean shareEnabled;
  private static AndromoActivity.ParentNavigation navigationHelper;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  ThumbnailAdapter adapter;
  /**
   * A value of -1 means not yet resolved; onCreate fills it from IndexResolver only while it is
   * still -1.
   */
  int initialIndex;
  private int lastIndex;
  /**
   * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException or
   * by the receiver after it shows the success toast, so the toast appears only while a set
   * started here is outstanding.
   */
  private boolean wallpaperPending;
  /**
   * Registered in onCreate and unregistered in onDestroy; it is an inner class so it can read and
   * clear wallpaperPending.
   */
  private final BroadcastReceiver wallpaperChangeReceiver;
  private int columnWidth;
  private int spanCount;
  /**
   * A value of 1 selects a grid layout with spacing decoration; 0 or any other value selects a
   * single-column list. The constructor fixes it at 1.
   */
  private int layoutType;
  /**
   * Holds the request code passed to requestPermissions from the rationale dialog;
   * onRequestPermissionsResult only acts on code 2.
   */
  int permissionRequestCode;
  /**
   * Remembers which photo the wallpaper action was for while the permission request is in flight.
   */
  private int pendingPosition;

  public Gallery83625() {
    lastIndex = -1;
    wallpaperPending = false;
    wallpaperChangeReceiver = new WallpaperChangeReceiver();
    columnWidth = 0;
    spanCount = 0;
    layoutType = 1;
    initialIndex = -1;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }


  @Override
  protected boolean isDetailActivity() {
    return false;
  }


  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery83625_activity_title);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered once per activity instance here and paired with the unregister in onDestroy, so
    // the receiver lives exactly as long as the activity.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperChangeReceiver, filter);

    if (initialIndex == -1) {
      initialIndex = IndexResolver
          .getIndex(this);
    }

    setToolbarTitle(R.string.Gallery83625_activity_title);

    recyclerView = findViewById(R.id.recycler);

    if (recyclerView != null) {
      Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
          .getDefaultDisplay();
      // Column width starts as a third of the smaller display side. Example: width 1000, height
      // 2000 gives min(333, 666) = 333, then spanCount = 1000 / 333 = 3; since 3 < 3.003 the check
      // below raises it to 4.
      columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      spanCount = display.getWidth() / this.columnWidth;

      // Add a column when the width is not an exact multiple of the column width
      if (spanCount < (double) display.getWidth() / this.columnWidth) {
        ++spanCount;
      }

      // Recomputed from the final span count so the columns fill the width, up to integer
      // remainder; in the example 1000 / 4 = 250 pixels per column.
      columnWidth = display.getWidth() / this.spanCount;
      recyclerView.setHasFixedSize(true);

      switch (layoutType) {
        case 0:
          this.layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          this.layoutManager = new GridLayoutManager(this, spanCount);
          break;
        default:
          this.layoutManager = new LinearLayoutManager(this);
          break;
      }

      recyclerView.setLayoutManager(layoutManager);
      // The adapter receives the final column width as the square thumbnail size and this activity
      // as the click listener for openPhotoDetail.
      adapter = new ThumbnailAdapter(this, columnWidth, this);
      if (layoutType == 1) {
        // Spacing is added only in grid mode.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }

      recyclerView.setAdapter(adapter);
    }

    // Requested here and again from onDelayedAdLoad, both into the same contentAdLayout view.
    AdManager.loadContentAd(this,
            findViewById(R.id.contentAdLayout));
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
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isParentReachable() {
    return navigationHelper.isReachable(this, "material");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }


  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate; without it the receiver would outlive the
    // activity.
    unregisterReceiver(wallpaperChangeReceiver);
  }

  /**
   * Maps a grid position to the full-size asset path by prefixing the asset folder to the entry of
   * the photo_files array. The position indexes the array directly, so a value outside it throws
   * ArrayIndexOutOfBoundsException.
   */
  private String getPhotoPath(int position) {
    String[] photoFiles = getResources()
        .getStringArray(R.array.Gallery83625_photo_files);
    return photoFiles[position] != "" ? "Gallery83625/gallery_0/" + photoFiles[position] : "";
  }

  /**
   * Does nothing while wallpaperEnabled is false. Only below GINGERBREAD, and when
   * PermissionHelper reports no chooser is needed, is the asset streamed directly into
   * WallpaperManager; every other case goes through showSetAsChooser.
   */
  private void setWallpaper(int position) {
    if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.requiresChooser()) {
        String wallpaperPath = this.getPhotoPath(position);
        if (wallpaperPath != "") {
          try {
            // Raised before setStream so the receiver, handling the resulting change broadcast,
            // sees a pending set; it is lowered again on failure so a later unrelated change shows
            // no toast.
            wallpaperPending = true;
            InputStream is = this.getResources().getAssets().open(wallpaperPath);
            try {
              WallpaperManager wm = WallpaperManager.getInstance(this);
              wm.setStream(is);
            } finally {
              // Closed in the finally block whether or not setStream succeeds.
              is.close();
            }
            this.getActivityTitleForAnalytics();
          } catch (IOException ex) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      } else {
        this.showSetAsChooser(position);
      }
    }
  }

  /**
   * Copies the asset into shared storage, turns the copy into a MediaStore content uri and offers
   * the system Set-as chooser for it. If the copy or the lookup yields null, the method ends
   * without showing anything.
   */
  private void showSetAsChooser(int position) {
    if (wallpaperEnabled) {
      String wallpaperPath = getPhotoPath(position);
      if (wallpaperPath != "") {
        Uri tempWallpaper = copyAssetToPictures(position, wallpaperEnabled);
        // The copy's file uri is turned back into a File because the MediaStore lookup matches
        // rows by absolute path.
        Uri wallpaperUri = tempWallpaper != null ? findMediaStoreUri(this, new File(tempWallpaper.getPath())) : null;
        if (wallpaperUri != null) {
          Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          setIntent.setDataAndType(wallpaperUri, "image/*");
          setIntent.putExtra("mimeType", "image/*");
          // The grant flags let whichever app the user picks open the content uri.
          setIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
          Intent chooser = Intent.createChooser(setIntent, this.getString(R.string.set_as_chooser_title));
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.getActivityTitleForAnalytics();

          try {
            this.startActivity(chooser);
          } catch (ActivityNotFoundException ex) {
            // When no activity can take the chooser, PermissionHelper's fallback is shown if it
            // allows one; otherwise the asset is streamed straight into WallpaperManager as in
            // setWallpaper.
            if (PermissionHelper.canShowFallback()) {
              PermissionHelper.showFallback(this);
            } else {
              // No activity handles the chooser: set the wallpaper directly
              try {
                if (wallpaperPath != "") {
                  try {
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(wallpaperPath);
                    try {
                      WallpaperManager wm = WallpaperManager.getInstance(this);
                      wm.setStream(is);
                    } finally {
                      is.close();
                    }
                    this.getActivityTitleForAnalytics();
                  } catch (IOException ex1) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException ex2) {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Only caller passes suggest as true, so the copy is named "wallpaper" plus the asset's own
   * extension. Example: an asset ending in photo1.png becomes wallpaper.png, or wallpaper1.png if
   * that name is taken. Returns the file uri of the copy, or null on failure.
   */
  private Uri copyAssetToPictures(int position, boolean suggest) {
    String assetPath = getPhotoPath(position);
    Uri pictureUri = null;
    String fileName;
    String fileExt;
    File dst;
    String strPictPath;
    if (assetPath != "") {
      Uri fullUri = Uri.parse(assetPath);
      if (fullUri != null) {
        fileName = fullUri.getLastPathSegment();
        // The extension keeps its leading dot, e.g. ".png", because it is appended directly after
        // the base name.
        fileExt = fileName.substring(fileName.lastIndexOf("."));
        if (suggest) {
          if (fileName != null && !"".equals(fileName)) {
            fileExt = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          } else {
            fileName = "wallpaper";
            fileExt = ".jpg";
          }
        } else if (fileName == null || "".equals(fileName)) {
          fileName = "image";
          fileExt = ".jpg";
        }

        // From FROYO on, the public Pictures directory is asked of Environment; older releases
        // build the same folder under the external storage root. The folder is created when
        // missing.
        dst = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
            ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                File.separator + "Cute Baby HD Wallpaper..")
            : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Baby HD Wallpaper..");
        if (!dst.exists()) {
          dst.mkdirs();
        }

        strPictPath = dst.getAbsolutePath();
        if (strPictPath != null) {
          strPictPath = uniqueFilePath(strPictPath, fileName, fileExt);
        }

        File imageFile = null;
        if (strPictPath != null) {
          pictureUri = Uri.parse(strPictPath);
          if (pictureUri != null) {
            imageFile = new File(pictureUri.getPath());
          }
        }

        if (imageFile != null) {
          try {
            AssetFileDescriptor assetFile = getResources().getAssets().openFd(assetPath);
            copyAsset(assetFile, imageFile);
            // The scan broadcast asks the media scanner to index the new file. findMediaStoreUri
            // later looks for that index row and inserts one itself if it is not there yet.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri);
            sendBroadcast(scanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            // A missing or partial copy is not handed on: the failure is shown and nothing is set.
            imageFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return null;
          }
        }

        return pictureUri;
      }
    }

    return null;
  }

  /**
   * Looks up the MediaStore images row whose _data column equals the file's absolute path and
   * builds a content uri from its _id. If there is no row but the file exists, it inserts a row
   * holding only that path and returns the new uri; otherwise it returns null. The cursor is
   * closed in the finally block on every branch.
   */
  private static Uri findMediaStoreUri(Context context, File imageFile) {
    String mediaPath = imageFile.getAbsolutePath();
    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{mediaPath}, null);
    try {
      if (cursor != null && cursor.moveToFirst()) {
        int idIndex = cursor.getColumnIndex("_id");
        int id = cursor.getInt(idIndex);
        return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else if (imageFile.exists()) {
        ContentValues fileValues = new ContentValues();
        fileValues.put("_data", mediaPath);
        return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, fileValues);
      } else {
        return null;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  // Returns a file:// path in dstDir whose name is not taken yet, numbering the name if needed
  private static String uniqueFilePath(String dstDir, String fileName, String fileExt) {
    // The plain name is tried first, then a counter is inserted before the extension. Example:
    // with wallpaper.jpg and wallpaper1.jpg present, n goes to 2 and wallpaper2.jpg is returned.
    String candidate = fileName + fileExt;
    int n = 0;

    for (File f = new File(dstDir, candidate); f.exists(); f = new File(dstDir, candidate)) {
      n++;
      candidate = fileName + n + fileExt;
    }

    return "file://" + dstDir + File.separator + candidate;
  }

  /**
   * Copies the asset in 8 KB chunks until read returns -1. Copy errors are logged and rethrown so
   * that copyAssetToPictures can delete the partial file and report failure; both streams are
   * closed in the finally block.
   */
  private static void copyAsset(AssetFileDescriptor assetFile, File assetCopy) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      byte[] buff = new byte[8192];
      in = new BufferedInputStream(assetFile.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(assetCopy));

      while (true) {
        int read = in.read(buff);
        if (read == -1) {
          break;
        }

        out.write(buff, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }

      } catch (IOException ex) {
        ex.printStackTrace();
        throw ex;
      }
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The holder stores the adapter position as the menu item id and picks the action by group id:
    // 1 for wallpaper, 3 for share. Group 2 is consumed with no action; other groups, and the id
    // -1, go to the superclass.
    int position = item.getItemId();
    String photoPath;
    if (position != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            permissionRequestCode = 2;
            pendingPosition = position;
            // The write permission is needed for the copy into the public Pictures folder. If it
            // is already granted, the wallpaper is set at once. If a rationale should be shown, a
            // dialog requests it only on OK; otherwise it is requested directly. Both requests use
            // code 2.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialogInterface, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions(Gallery83625.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                  }
                };
                (new AlertDialog.Builder(this))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create()
                    .show();
              } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else {
              setWallpaper(pendingPosition);
            }
          }
          break;
        case 2:
          break;
        default:
          return super.onContextItemSelected(item);
        // Although it comes after default, this label still matches group 3, because Java switch
        // dispatch does not depend on label order.
        case 3:
          if (shareEnabled) {
            Intent shareIntent = null;
            Intent share;
            if (shareEnabled) {
              share = new Intent(Intent.ACTION_SEND);
              share.setType("image/jpeg");
              photoPath = this.getPhotoPath(position);
              if (photoPath != "") {
                // The stream points at the app's FileAssetProvider authority followed by the asset
                // path, so the receiving app reads the image through that provider. The type is
                // fixed at image/jpeg whatever the file's extension.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.elnorix.Cute.Baby.HD.Wallpaper.provider.FileAssetProvider" + "/" + photoPath));
                shareIntent = Intent.createChooser(share, this.getString(R.string.share_using));
              }
            }

            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
      }

      // Returning true marks every handled group, including the no-op group 2, as consumed.
      return true;
    } else {
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Matches the code 2 used in onContextItemSelected. An empty grantResults array, as when the
    // request is cancelled, or a denial leaves the wallpaper unset.
    if (requestCode == 2) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        this.setWallpaper(pendingPosition);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdManager.loadContentAd(this,
            findViewById(R.id.contentAdLayout));
  }

  /**
   * Resolves the detail activity by class name, passes the position as "index_position" and clears
   * any activities above an existing instance. If the class cannot be found, nothing opens.
   */
  @Override
  public final void openPhotoDetail(int position) {
    try {
      Class<?> activityClass = Class.forName("com.elnorix.Cute.Baby.HD.Wallpaper.Gallery83625_Content");
      Intent intent = new Intent(this, activityClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      ActivityLauncher.launch(this, intent);
    } catch (ClassNotFoundException ex) {
    }

  }

  /**
   * Binds one square thumbnail per entry of the photo_index_files array. Its positions are later
   * used to index the photo_files array in getPhotoPath, so the two arrays must line up by
   * position.
   */
  public static final class ThumbnailAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private int thumbnailSize;
    Resources resources;
    String[] photoFiles;
    int photoFilesRes;
    private BitmapCache imageLoader;
    private PhotoClickListener listener;

    public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
      this.photoFilesRes = R.array.Gallery83625_photo_index_files;
      this.inflater = LayoutInflater.from(context);
      this.imageLoader = BitmapCache.getInstance(context);
      this.resources = context.getResources();
      this.photoFiles = this.resources.getStringArray(this.photoFilesRes);
      this.thumbnailSize = thumbnailSize;
      this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
      return new ThumbnailHolder(view, thumbnailSize, this.listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
      if (holder != null && holder.thumbnail != null) {
        // When the cache returns a drawable right away, it is shown and the tag cleared. Otherwise
        // the image is left to the ThreadedLoader handed to loadDrawable, and the tag keeps the
        // path this view was last bound to.
        String iconPath = "Gallery83625/gallery_0/" + this.photoFiles[position];
        ThreadedLoader loader = new ThreadedLoader(holder.thumbnail, iconPath);
        holder.thumbnail.setTag(iconPath);
        BitmapDrawable cached = imageLoader.loadDrawable(iconPath, loader);
        if (cached != null) {
          holder.thumbnail.setImageDrawable(cached);
          holder.thumbnail.setTag(null);
        }

      }
    }

    @Override
    public final int getItemCount() {
      return this.photoFiles.length;
    }

    /**
     * Forwards taps to the click listener and, only when wallpaper or share is enabled, builds the
     * long-press menu; the thumbnail is forced to a square of the given size.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private PhotoClickListener clickListener;

      public ThumbnailHolder(View view, int iconSize, PhotoClickListener listener) {
        super(view);
        this.clickListener = listener;
        view.setOnClickListener(this);
        if (wallpaperEnabled || shareEnabled) {
          view.setOnCreateContextMenuListener(this);
        }

        this.thumbnail = view.findViewById(R.id.thumbnail);
        if (this.thumbnail != null) {
          this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        }

      }

      @Override
      public final void onClick(View view) {
        if (this.clickListener != null) {
          // getAdapterPosition returns -1 for a holder no longer bound, and that value is passed
          // on unchanged.
          int position = this.getAdapterPosition();
          this.clickListener.openPhotoDetail(position);
        }


      }

      @Override
      public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        int position = this.getAdapterPosition();
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          // The position rides along as the item id, and the group id selects the action, both
          // read back in onContextItemSelected.
          contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
          contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
        }

      }
    }
  }

  final class WallpaperChangeReceiver extends BroadcastReceiver {
    private WallpaperChangeReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Toasts only while a set started by this activity is pending, then clears the flag so one
      // set yields one toast.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }

    }
  }

  static {
    // Runs once when the class loads, so every instance and every holder share these values.
    wallpaperEnabled = !WallpaperSupport.isWallpaperDisabled();
    shareEnabled = true;
    navigationHelper = new AndromoActivity.ParentNavigation();
  }
}
