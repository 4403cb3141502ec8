/*
 * Wraps the downloaded bytes that Downloader passes to onResponse.
 */
package app.task;

/**
 * The whole body of a successful download.
 */
public class DownloadResponse {

    public byte[] data;

    public DownloadResponse(byte[] data) {
        this.data = data;
    }
}
