/*
 * Receives either the failed request with its error or the whole body, on the worker thread
 * Downloader starts.
 */
package app.task;

import java.io.IOException;

/**
 * Result of Downloader.download, called on the download thread.
 */
public interface DownloadCallback {

    void onFailure(DownloadRequest request, IOException e);

    void onResponse(DownloadResponse response);
}
