/*
 * Loads list images off the UI thread and hands them back through Android Handlers. Each request
 * first checks memoryCache, a synchronized map of soft references keyed by url. On a miss it
 * returns or shows the placeholder and submits a task to a fixed thread pool. The tasks share this
 * loader's state: they wait on lock while running is false, then load if allowLoad is set or if
 * their position lies between rangeMin and rangeMax. Loading resolves a local cache path, reuses a
 * file already there or downloads into it, optionally scales and rounds the bitmap, and caches it
 * before messaging the handler.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.quavalia.bydfans.configs.TApplication;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListImageLoader
  implements ImageLoader
{
  private int threadCount = 1;
  /**
   * Soft references let the system reclaim bitmaps under memory pressure. A key can stay present
   * with a cleared reference, so every lookup also checks get() for null.
   */
  final Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
  int reqWidth = 0;
  int reqHeight = 0;
  private boolean videoMode = false;
  /**
   * Inclusive position window set by setRange. Tasks inside it still load after stop() and
   * resume(), while allowLoad is false.
   */
  int rangeMin = 0;
  int rangeMax = 0;
  /**
   * Monitor that worker tasks wait on while running is false; resume() wakes them.
   */
  final Object lock = new Object();
  boolean running = true;
  /**
   * Lets every position load, not just those in range. stop() clears it; the two-argument
   * displayImage sets it again.
   */
  boolean allowLoad = true;
  private final ExecutorService executor;
  public Bitmap placeholder = null;
  public int placeholderResId = 0;
  private boolean mediaStoreMode = false;
  /**
   * When nonzero, loadBitmapScaled decodes with a sample size that brings the longer side near
   * this many pixels. 0 decodes at full size.
   */
  private int sampleSize = 0;

  @Deprecated
  public ListImageLoader()
  {
    // Five threads and no placeholder, so placeholder stays null and a cache miss returns null.
    this.executor = Executors.newFixedThreadPool(5);
  }

  @Deprecated
  public ListImageLoader(int thread_count, int placeholderResId)
  {
    this.threadCount = thread_count;
    this.placeholderResId = placeholderResId;
    this.executor = Executors.newFixedThreadPool(this.threadCount);
    // Decoded once from the application context. The same Bitmap is shown or returned for every
    // pending request.
    this.placeholder = BitmapFactory.decodeResource(TApplication.appContext.getResources(), placeholderResId);
  }

  @Deprecated
  public ListImageLoader(int threadCount, int placeholderResId, int reqWidth, int reqHeight)
  {
    this.threadCount = threadCount;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
    this.placeholderResId = placeholderResId;
    this.executor = Executors.newFixedThreadPool(this.threadCount);
    this.placeholder = BitmapFactory.decodeResource(TApplication.appContext.getResources(), placeholderResId);
  }

  @Deprecated
  public ListImageLoader(int threadCount, int placeholderResId, int reqWidth, int reqHeight, boolean videoMode)
  {
    this.threadCount = threadCount;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
    this.videoMode = videoMode;
    this.placeholderResId = placeholderResId;
    this.executor = Executors.newFixedThreadPool(this.threadCount);
    this.placeholder = BitmapFactory.decodeResource(TApplication.appContext.getResources(), placeholderResId);
  }

  @Override
  public Bitmap loadImage(Context context, int position, String url, boolean hasSize, ImageLoadListener listener)
  {
    Handler handler = new DownloadResultHandler(this, listener, position, url);
    if (this.memoryCache.containsKey(url))
    {
      SoftReference reference = (SoftReference) this.memoryCache.get(url);
      if (reference.get() != null)
        return (Bitmap) reference.get();
    }
    // The task loads with the loader's reqWidth and reqHeight when hasSize is true, otherwise
    // unscaled, and reports through the DownloadResultHandler created above.
    this.executor.submit(new LoadGateTask(this, hasSize, context, url, handler, position));
    return this.placeholder;
  }

  /**
   * On failure it sends what 1 with the placeholder. On success it caches under url and sends what
   * 2.
   */
  final void loadAndSend(Context context, String url, int reqWidth, int reqHeight, Handler handler, String localUrl)
  {
    Bitmap bitmap = loadBitmap(url, reqWidth, reqHeight, localUrl);
    if (bitmap == null)
      handler.sendMessage(handler.obtainMessage(1, this.placeholder));
    else
    {
      this.memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
      handler.sendMessage(handler.obtainMessage(2, bitmap));
    }
  }

  Bitmap loadBitmap(String url, int reqWidth, int reqHeight, String localUrl)
  {
    Bitmap bitmap = null;
    String url2 = "";
    // A localUrl is combined with url by buildFilePath. Otherwise a url that names an existing
    // file is read in place, and anything else maps to the getPhotoUrl cache path.
    if (localUrl != null)
    {
      url2 = StringUtils.buildFilePath(localUrl, url);
    }
    else
    {
      File file = new File(url);
      if (!file.exists())
        url2 = StringUtils.getPhotoUrl(url);
      else
        url2 = url;
    }
    if (this.videoMode)
    {
      File video = new File(url2);
      if (video.exists())
      {
        bitmap = ThumbnailUtils.createVideoThumbnail(url2, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null)
        {
          // The thumbnail is rescaled to a height of 300 with its aspect ratio kept: a 640x480
          // frame gives 300*640/480 = 400, so the result is 400x300.
          int resized_width = 300 * bitmap.getWidth() / bitmap.getHeight();
          int resized_height = 300;
          bitmap = Bitmap.createScaledBitmap(bitmap, resized_width, resized_height, true);
        }
      }
    }
    else if (this.mediaStoreMode)
      bitmap = MediaStore.Images.Thumbnails.getThumbnail(TApplication.appContext.getContentResolver(), Integer.parseInt(url), MediaStore.Images.Thumbnails.MICRO_KIND, null);
    else
      if (new File(url2).exists())
      {
        // A cached file that no longer decodes is deleted, so the next request downloads it again.
        bitmap = BitmapFactory.decodeFile(url2);
        if (bitmap == null)
          new File(url2).delete();
      }
      else
      {
        try
        {
          NetUtils http = new NetUtils();
          // under a name of its own first, so that no other load of url2 decodes it half-written
          http.downloadFile(url, url2 + Thread.currentThread().getId());
          new File(url2 + Thread.currentThread().getId()).renameTo(new File(url2));
        }
        catch (MalformedURLException e)
        {
          e.printStackTrace();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        // Download errors are only logged; this existence check decides whether anything is
        // decoded.
        File file = new File(url2);
        if (file.exists())
          bitmap = BitmapFactory.decodeFile(url2);
      }
    if (bitmap != null)
    {
      // reqWidth scales to a reqWidth by reqWidth square, ignoring aspect ratio, and reqHeight is
      // passed to roundCorners rather than used as a height. With 120 and 8 the result is a
      // 120x120 bitmap rounded with 8.
      if (reqWidth > 0)
        bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqWidth, true);
      if (reqHeight > 0)
        bitmap = BitmapUtils.roundCorners(bitmap, reqHeight);
    }
    return bitmap;
  }

  @Override
  public Bitmap loadImage(Context context, int position, String url, ImageLoadListener listener)
  {
    // Passes no ImageView, reqSize 0 and no localUrl, so a cache hit is returned without calling
    // the listener.
    return loadImage(context, null, position, url, 0, null, listener);
  }

  @Override
  public Bitmap loadImage(Context context, int position, String url, String localUrl, ImageLoadListener listener)
  {
    // Same as above, but with the caller's cache path, which is kept only for http(s) urls and
    // existing local files.
    return loadImage(context, null, position, url, 0, localUrl, listener);
  }

  @Override
  public void displayImage(ImageView imageView, int position, String url)
  {
    // The tag is set first so ListImageViewHandler can drop results for a view that has since been
    // bound to another url.
    imageView.setTag(url);
    // A key whose soft reference was cleared falls through to a fresh load.
    if (this.memoryCache.containsKey(url))
    {
      SoftReference reference = (SoftReference) this.memoryCache.get(url);
      Bitmap bitmap = (Bitmap) reference.get();
      if ((bitmap != null) && (imageView != null))
      {
        imageView.setImageBitmap(bitmap);
        return;
      }
    }
    // ListImageViewHandler applies the result only while the view's tag still equals url.
    Handler handler = new ListImageViewHandler(this, imageView, url);
    if ((imageView != null) && (this.placeholder != null))
      imageView.setImageBitmap(this.placeholder);
    // Nothing is returned on this path; the view is updated only when BackgroundLoadTask succeeds.
    this.executor.submit(new BackgroundLoadTask(this, position, url, handler));
  }

  @Override
  public void displayImage(ImageView imageView, String url)
  {
    // Sets both flags, so this call's task loads even after stop(). Position 0 matters only for
    // the range check.
    this.allowLoad = true;
    this.running = true;
    displayImage(imageView, 0, url);
  }

  public Bitmap loadImage(Context context, ImageView imageView, int position, String url, int reqSize, String localUrl, ImageLoadListener listener)
  {
    // url must be non-null. It is resolved to avatarUrl, which then serves as the cache key, the
    // handler's url and the download source.
    String url3 = "http://cache.carforum.example/attachment/";
    String avatarUrl = "";
    String localUrl2 = "";
    // Urls that are neither http nor a local file that exists are mapped to the attachment
    // base and its getAvatarUrl cache path; other urls keep the caller's localUrl.
    if ((!url.contains("http://")) && (!url.contains("https://")) && (!new File(url).exists()))
    {
      avatarUrl = url3 + url;
      localUrl2 = StringUtils.getAvatarUrl(avatarUrl);
    }
    else
    {
      avatarUrl = url;
      localUrl2 = localUrl;
    }
    Handler handler = new CallbackHandler(this, listener, position, avatarUrl);
    Bitmap bitmap = null;
    if (this.memoryCache.containsKey(avatarUrl))
    {
      SoftReference reference = (SoftReference) this.memoryCache.get(avatarUrl);
      if (reference.get() != null)
      {
        bitmap = (Bitmap) reference.get();
        if (bitmap != null)
        {
          // On a hit the listener is called synchronously, but only when an ImageView was passed;
          // the bitmap is returned either way.
          if (imageView != null)
            listener.imageLoaded(position, bitmap, avatarUrl);
          return bitmap;
        }
      }
    }
    if (imageView != null)
      imageView.setImageBitmap(this.placeholder);
    // reqSize is handed to the task and ends up as loadBitmapScaled's position argument, where 1
    // selects the toImageName cache path.
    this.executor.submit(new ScheduledLoadTask(this, position, context, avatarUrl, reqSize, handler, localUrl2));
    return this.placeholder;
  }

  /**
   * Same one-message contract as loadAndSend, but the bitmap comes from loadBitmapScaled.
   */
  void loadAndSendScaled(Context context, String url, int position, int reqWidth, int reqHeight, Handler handler, String localUrl)
  {
    Bitmap bitmap = loadBitmapScaled(url, position, reqWidth, reqHeight, localUrl);
    if (bitmap == null)
    {
      handler.sendMessage(handler.obtainMessage(1, this.placeholder));
    }
    else
    {
      this.memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
      handler.sendMessage(handler.obtainMessage(2, bitmap));
    }
  }

  private Bitmap loadBitmapScaled(String url, int position, int reqWidth, int reqHeight, String localUrl)
  {
    Bitmap bitmap = null;
    String url2 = "";
    if (localUrl != null)
    {
      // Here localUrl is the full cache path and is used as is. Without it, position 1 maps to
      // toImageName and any other value to getPhotoUrl.
      url2 = localUrl;
    }
    else
    {
      File file = new File(url);
      if (!file.exists())
      {
        if (1 == position)
          url2 = StringUtils.toImageName(url);
        else
          url2 = StringUtils.getPhotoUrl(url);
      }
      else
        url2 = url;
    }
    if (this.videoMode)
    {
      File video = new File(url2);
      if (video.exists())
      {
        bitmap = ThumbnailUtils.createVideoThumbnail(url2, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null)
        {
          int reqWidth2 = 300 * bitmap.getWidth() / bitmap.getHeight();
          int reqHeight2 = 300;
          bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth2, reqHeight2, true);
        }
      }
    }
    else if (new File(url2).exists())
    {
      if (this.sampleSize != 0)
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url2, options);
        // A bounds-only decode reads the size first. For a 2000x1500 image and sampleSize 500 this
        // gives round(2000/500) = 4, so about 500x375. BitmapFactory treats values below 1 as 1
        // and uses powers of two, so round(2.4) = 2 decodes at half size.
        options.inSampleSize = Math.round((float) Math.max(options.outWidth, options.outHeight) / this.sampleSize);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(url2, options);
      }
      else
      {
        bitmap = BitmapFactory.decodeFile(url2);
      }
      // Same rule as in loadBitmap: an undecodable cached file is deleted.
      if (bitmap == null)
        new File(url2).delete();
    }
    else
    {
      try
      {
        HttpHelper http = new HttpHelper();
        http.downloadFile(url, url2 + Thread.currentThread().getId());
        new File(url2 + Thread.currentThread().getId()).renameTo(new File(url2));
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      // After a download, the same sampled or full decode is applied. A failed download leaves
      // bitmap null.
      File finshFile = new File(url2);
      if (finshFile.exists())
      {
        if (this.sampleSize != 0)
        {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(url2, options);
          options.inSampleSize = Math.round((float) Math.max(options.outWidth, options.outHeight) / this.sampleSize);
          options.inJustDecodeBounds = false;
          bitmap = BitmapFactory.decodeFile(url2, options);
        }
        else
        {
          bitmap = BitmapFactory.decodeFile(url2);
        }
      }
    }
    if (bitmap != null)
    {
      if (reqWidth > 0)
        bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqWidth, true);
      if (reqHeight > 0)
        bitmap = BitmapUtils.roundCorners(bitmap, reqHeight);
    }
    return bitmap;
  }

  @Override
  public void setRange(int min, int max)
  {
    // A range with min above max is ignored, and the previous range stays.
    if (min <= max)
    {
      this.rangeMin = min;
      this.rangeMax = max;
    }
  }

  @Override
  public void stop()
  {
    // Tasks that have not started block on lock, and tasks past the wait skip their load; a load
    // already in progress still finishes. allowLoad stays false after resume(), so later loads
    // need a position in range.
    this.running = false;
    this.allowLoad = false;
  }

  @Override
  public void resume()
  {
    // Only running is restored; notifyAll under lock wakes every task waiting in run().
    this.running = true;
    synchronized (this.lock)
    {
      this.lock.notifyAll();
    }
  }

  /**
   * Returns this so it can be chained after a constructor.
   */
  public ListImageLoader setSampleSize(int sampleSamplingSize)
  {
    this.sampleSize = sampleSamplingSize;
    return this;
  }
}
