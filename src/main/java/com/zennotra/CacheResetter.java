/*
 * Resets sync state: it zeroes the last-sync time, recounts unread items, then starts a full sync
 * with no extra requests.
 */
package com.zennotra;

/**
 * Forgets the last sync, so the server sends everything again, and asks for it now; the screens
 * reload when the sync's answer arrives.
 */
public class CacheResetter {

    public static void reset() {
        Prefs.putLong("sys_last_sync", 0L);
        CacheCleaner.countAll();
        ContentDownloader.download(null);
    }
}
