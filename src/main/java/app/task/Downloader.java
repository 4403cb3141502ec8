/*
 * Each download call starts its own thread, so downloads run in parallel with no queue or limit.
 * get reads the whole body into memory, and only status codes in the 2xx range count as success.
 */
package app.task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with an HTTP GET on a background thread and hands the whole body, or the failure,
 * to the callback on that thread.
 */
public class Downloader {

    public static void download(final DownloadRequest request, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] body;
                try {
                    body = get(request.url);
                } catch (IOException e) {
                    callback.onFailure(request, e);
                    return;
                }
                callback.onResponse(new DownloadResponse(body));
            }
        }).start();
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, 304 gives 3 and
            // fails, and -1 (no valid HTTP response) gives 0 and fails.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs on success and on every throw, so the connection is released either way.
            connection.disconnect();
        }
    }
}
