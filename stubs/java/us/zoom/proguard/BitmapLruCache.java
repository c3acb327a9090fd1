// Stand-in for the meeting SDK's bitmap memory cache: an LruCache that holds up to that many entries.
package us.zoom.proguard;

import android.util.LruCache;

public class BitmapLruCache<K, V> extends LruCache<K, V> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    public void clear() {
        evictAll();
    }
}
