package com.elnorix.Cute.Baby.HD.Wallpaper;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * A process-wide memory cache of the asset images that have been decoded, an eighth of the heap
 * at most. A miss is decoded off the main thread and handed to its loader on the main thread.
 */
public final class BitmapCache {
  private static BitmapCache instance;
  private final Resources resources;
  private final AssetManager assets;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final LruCache<String, BitmapDrawable> cache =
      new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
          return drawable.getBitmap().getByteCount();
        }
      };

  private BitmapCache(Context context) {
    resources = context.getResources();
    assets = context.getAssets();
  }

  public static synchronized BitmapCache getInstance(Context context) {
    if (instance == null) {
      instance = new BitmapCache(context.getApplicationContext());
    }
    return instance;
  }

  // Returns the cached drawable, or null after starting to decode it for the loader.
  public BitmapDrawable loadDrawable(final String assetPath, final ThreadedLoader loader) {
    BitmapDrawable cached = cache.get(assetPath);
    if (cached != null) {
      return cached;
    }

    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        try (InputStream in = assets.open(assetPath)) {
          final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
          cache.put(assetPath, drawable);
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              loader.onDrawableLoaded(drawable);
            }
          });
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    });
    return null;
  }
}
