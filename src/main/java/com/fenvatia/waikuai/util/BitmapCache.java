/*
 * Images come back from memory at once and otherwise from a single background thread. That thread
 * reads the cache file, downloads on a miss, writes the file and fills memory, then posts the
 * bitmap to the main thread. The view's tag, set to the URL asked for last, decides whether a late
 * result still applies. save fills memory at once and queues its file write on the same thread.
 */
package com.fenvatia.waikuai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Avatar images by URL: kept in memory and in the cache directory, downloaded once. A view keeps
 * its own image until the one asked for is at hand; a URL that is not http(s) leaves it as it is.
 */
public class BitmapCache {

    /**
     * One per process; it is built from the application context, so it holds no screen.
     */
    private static BitmapCache instance;

    /**
     * The limit counts bytes, not entries: a 200×200 ARGB_8888 avatar is 160,000 bytes, so about
     * 26 of them fit in the 4,194,304 before the least recently used ones are dropped.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final File directory;
    /**
     * One thread, so downloads and file writes run one at a time, in the order they were queued.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BitmapCache(Context context) {
        directory = new File(context.getCacheDir(), "avatars");
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    public void load(final String url, final ImageView view) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        Bitmap bitmap = memory.get(url);
        // The tag is set before the memory check, so a load still pending for an earlier URL finds
        // another tag and drops its result.
        view.setTag(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = fetch(url);
                // A failed fetch posts nothing; the view keeps whatever it shows.
                if (loaded == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been asked for another image meanwhile.
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    /** Keeps bitmap as the image of url, e.g. a just uploaded avatar. */
    public void save(final String url, final Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        // Memory is filled at once, so a load of this URL right after hits memory even before the
        // file write queued next has run.
        memory.put(url, bitmap);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(fileOf(url), bitmap);
            }
        });
    }

    private Bitmap fetch(String url) {
        File file = fileOf(url);
        // The disk copy comes first; a file that does not decode counts as missing, and the
        // download overwrites it.
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // A network error is logged and leaves bitmap null, as does a reply that does not
                // decode as an image.
                ExceptionLogger.log(e);
            }
            if (bitmap != null) {
                writeFile(file, bitmap);
            }
        }
        if (bitmap != null) {
            // Both a disk hit and a download land in memory.
            memory.put(url, bitmap);
        }
        return bitmap;
    }

    private File fileOf(String url) {
        // The name is the hex hashCode of the URL plus its length, so one URL always maps to one
        // file and the name holds no path characters.
        return new File(directory, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
    }

    private void writeFile(File file, Bitmap bitmap) {
        // The directory is made on every write, since the constructor does not create it.
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }
    }
}
