/*
 * Carries the URL that Downloader fetches and hands back on failure.
 */
package app.task;

public class DownloadRequest {

    public String url;

    public DownloadRequest(String url) {
        this.url = url;
    }
}
