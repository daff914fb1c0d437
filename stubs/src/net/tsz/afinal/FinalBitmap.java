// Stand-in for afinal's net.tsz.afinal.FinalBitmap (not on Maven Central): only the image-cache
// clearing that EcarConfigUtils calls. The caches are in-memory bitmaps and files under the app's
// cache directory "afinal".
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FinalBitmap {
    private static FinalBitmap instance;
    private final Map<String, Bitmap> memoryCache = new HashMap<>();
    private final File diskCacheDir;

    private FinalBitmap(Context context) {
        diskCacheDir = new File(context.getCacheDir(), "afinal");
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap(context.getApplicationContext());
        }
        return instance;
    }

    public void clearMemoryCache() {
        synchronized (memoryCache) {
            memoryCache.clear();
        }
    }

    public void clearDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
