/*
 * Runs a blocking HTTP GET and passes the result to a DownloadCallback. It does the network work
 * on whichever thread runs it.
 */
package com.zennotra;

/**
 * GETs a URL on the thread that runs it and hands the status and body to the callback (the body
 * only with status 200).
 */
public class DownloadTask implements Runnable {

    public final String url;
    public final DownloadCallback callback;

    public DownloadTask(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A one-element array lets ContentDownloader.http hand back the status beside the body.
        int[] status = new int[1];
        String body = ContentDownloader.http(url, null, status);
        // Any status other than 200 reaches the callback as null, just like a failed request.
        callback.onDownloaded(status[0] == 200 ? body : null);
    }
}
