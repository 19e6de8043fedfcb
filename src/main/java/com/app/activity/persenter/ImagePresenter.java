/*
 * Loads bitmaps from http or https URLs or local paths on a shared pool of three threads. Results
 * are kept in one static LRU memory cache for all instances. display records the view's latest
 * URL, shows a cached bitmap at once, or shows the default image and fetches. The result is posted
 * to the main thread and set only if the view still wants that URL. Rounded copies are cached
 * under their own key next to the plain bitmap. pauseOnScroll makes loader threads wait while a
 * list is flung.
 */
package com.app.activity.persenter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.app.controller.RequestDataCallback;

/** Loads images from URLs or files off the main thread; one memory cache for all instances. */
public class ImagePresenter {

    /**
     * Three loads run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    /**
     * Capacity and sizeOf are both in KB, so they compare. With a 64 MB heap, 67108864/1024/8 =
     * 8192 KB; a 500x500 ARGB_8888 bitmap is 1,000,000 bytes, or 976 KB, so about eight fit.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };
    /** Last URL asked per view: rows reuse views, so an older answer is not shown. Main thread. */
    private static final Map<ImageView, String> REQUESTS = new WeakHashMap<ImageView, String>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Object PAUSE_LOCK = new Object();
    /**
     * Read and written only under PAUSE_LOCK.
     */
    private static boolean paused = false;

    private final int defaultImageResId;

    /** Shown while an image loads and when it cannot be loaded. */
    public ImagePresenter(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void displayImageWithCacheable(String url, ImageView iv) {
        display(url, iv, true, 0, null);
    }

    /** Rounded on the loader and cached so; callback gets the rounded bitmap. */
    public void displayImageRound(String url, ImageView iv, int roundPx,
            RequestDataCallback<Bitmap> callback) {
        display(url, iv, true, roundPx, callback);
    }

    /** callback gets true once it is shown, false when it failed. */
    public void displayImageWithNoCache(String url, ImageView iv,
            final RequestDataCallback<Boolean> callback) {
        display(url, iv, false, 0, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                // The callback is called whatever the outcome, so it must not be null.
                callback.dataCallback(bitmap != null);
            }
        });
    }

    /** Without showing it; callback gets null when it failed. */
    public void loadBitmap(final String url, final RequestDataCallback<Bitmap> callback) {
        // A null or empty URL answers null at once, on the caller's thread.
        if (TextUtils.isEmpty(url)) {
            callback.dataCallback(null);
            return;
        }
        // Only the plain key is checked, so a rounded copy is never returned here. A hit calls
        // back synchronously.
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            callback.dataCallback(cached);
            return;
        }
        fetch(url, true, 0, callback);
    }

    /** Holds back loading while the list is flung. */
    public void pauseOnScroll(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                synchronized (PAUSE_LOCK) {
                    // Only a fling pauses; idle or touch scrolling resumes, and notifyAll wakes
                    // every waiting loader. This replaces any scroll listener the list already
                    // had.
                    paused = scrollState == SCROLL_STATE_FLING;
                    PAUSE_LOCK.notifyAll();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    private void display(final String url, final ImageView iv, final boolean cacheable,
            final int roundPx, final RequestDataCallback<Bitmap> callback) {
        // Recorded before the cache check, so a fetch still running for an earlier URL finds a
        // mismatch and leaves the view alone.
        REQUESTS.put(iv, url);
        // Without cacheable, the cache is neither read nor, in load, written.
        Bitmap cached = (cacheable && !TextUtils.isEmpty(url)) ? CACHE.get(cacheKey(url, roundPx))
                : null;
        if (cached != null) {
            iv.setImageBitmap(cached);
            if (callback != null) {
                callback.dataCallback(cached);
            }
            return;
        }
        // The default shows while loading and stays if the load fails.
        iv.setImageResource(defaultImageResId);
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }
        fetch(url, cacheable, roundPx, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                // The view may have been given another URL meanwhile.
                if (bitmap != null && url.equals(REQUESTS.get(iv))) {
                    iv.setImageBitmap(bitmap);
                }
                // The callback gets the bitmap even when the view has moved on to another URL.
                if (callback != null) {
                    callback.dataCallback(bitmap);
                }
            }
        });
    }

    /** Loads (and rounds when roundPx > 0) on the loader; callback runs on the main thread. */
    private static void fetch(final String url, final boolean cacheable, final int roundPx,
            final RequestDataCallback<Bitmap> callback) {
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                // When roundPx > 0, cacheable is not passed on, because loadRound always caches.
                final Bitmap bitmap = roundPx > 0 ? loadRound(url, roundPx) : load(url, cacheable);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dataCallback(bitmap);
                    }
                });
            }
        });
    }

    private static String cacheKey(String url, int roundPx) {
        // "a.jpg" with 10 gives "a.jpg#r10"; with 0 it gives "a.jpg".
        return roundPx > 0 ? url + "#r" + roundPx : url;
    }

    /** Rounded ones are always cacheable; the plain one is cached too, as before. */
    private static Bitmap loadRound(String url, int roundPx) {
        // A cached plain bitmap is reused, so rounding a second radius needs no new download.
        Bitmap bitmap = CACHE.get(url);
        if (bitmap == null) {
            bitmap = load(url, true);
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap rounded = round(bitmap, roundPx);
        CACHE.put(cacheKey(url, roundPx), rounded);
        return rounded;
    }

    private static Bitmap load(String url, boolean cacheable) {
        synchronized (PAUSE_LOCK) {
            // A loop, not a single wait: a wake-up while still paused waits again. An interrupt
            // gives up with null.
            while (paused) {
                try {
                    PAUSE_LOCK.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
        Bitmap bitmap = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Fifteen seconds each for connecting and for reading.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                InputStream in = conn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Closed and disconnected even when decoding throws.
                    in.close();
                    conn.disconnect();
                }
            } else {
                // Anything else is a local file, as a path or a file:// Uri.
                bitmap = BitmapFactory.decodeFile(Uri.parse(url).getPath());
            }
        } catch (IOException e) {
            // A failed connection or read gives null; decoding data that is not an image also
            // gives null, without throwing.
            bitmap = null;
        }
        if (bitmap != null && cacheable) {
            CACHE.put(url, bitmap);
        }
        return bitmap;
    }

    private static Bitmap round(Bitmap src, int roundPx) {
        // ARGB_8888 keeps the corners transparent.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rectangle is a mask; SRC_IN then draws the source only where the mask is
        // opaque.
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), roundPx, roundPx,
                paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }
}
