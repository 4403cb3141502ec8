/*
 * One shared loader downloads images by URL on worker threads and keeps every decoded bitmap in a
 * map keyed by URL, so later requests for that URL skip the network.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches images by URL and keeps them in memory.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    /**
     * Concurrent because each display call writes from its own thread; nothing here removes
     * entries.
     */
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Loads on a worker thread, then shows the image unless the view was given another URL since.
     */
    public void display(final String url, final ImageView view) {
        // Tagging first lets the latest display call on a view win: if A is asked for, then B, and
        // A finishes last, A's bitmap is dropped because the tag is now B.
        view.setTag(url);
        new Thread(() -> {
            final Bitmap bitmap = loadBitmap(url);
            view.post(() -> {
                if (bitmap != null && url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        }).start();
    }

    /**
     * Loads on the calling thread; null when the image can't be had.
     */
    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                TaskLog.error("load image error " + url, e);
            }
            // Failed downloads and data that can't be decoded are not cached, so the next call
            // tries again.
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
        }
        return bitmap;
    }
}
