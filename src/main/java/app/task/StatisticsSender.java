/*
 * Builds each event on the caller's thread, so the session id and time are those at send time,
 * then queues the POST on one worker thread so events leave in the order sent. init must run
 * first: events sent earlier are dropped, and a failed post is logged and not retried.
 */
package app.task;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts statistics events as JSON to the SDK's server (AdSwitch.baseUrl + "statistics"), one at a
 * time on a background thread: {"token", "infos", "session", "time", "app"}.
 */
public class StatisticsSender {

    private static final String PATH = "statistics";

    /**
     * Created once by init and not shut down here; null means not initialized.
     */
    private static ExecutorService executor;

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void send(String token, ConcurrentHashMap<String, String> infos) {
        if (executor == null) {
            Logger.error("Statistics not inited, event dropped: " + token);
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("token", token);
            // Null infos become an empty object, so "infos" is always present.
            event.put("infos", infos == null ? new JSONObject() : new JSONObject(infos));
            event.put("session", SessionManager.getInstance().getSessionId());
            event.put("time", System.currentTimeMillis());
            event.put("app", new JSONObject(AppInfoCollector.info));
            // The body is fixed here, so later changes to infos don't reach the post.
            final byte[] body = event.toString().getBytes(StandardCharsets.UTF_8);
            executor.execute(() -> post(body));
        } catch (Exception e) {
            Logger.error("Statistics send error: " + e);
        }
    }

    private static void post(byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AdSwitch.joinUrl(AdSwitch.baseUrl, PATH)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // Reading the response code waits for the server's reply; the code is only logged, so
            // any status counts as sent.
            Logger.debug("Statistics sent, response " + conn.getResponseCode());
        } catch (Exception e) {
            Logger.error("Statistics post error: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
