/*
 * start opens a session with a new random id and start time; stop reports its length once and
 * clears the id, so a repeat stop, or a stop without a start, sends nothing.
 */
package app.task;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The statistics session: its id goes with every event; its end is reported as a "session" event
 * with its length in seconds.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private volatile String sessionId;
    private long startTime;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        sessionId = UUID.randomUUID().toString();
    }

    public void stop() {
        if (sessionId == null) {
            return;
        }
        ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
        // Whole seconds by integer division: 125,900 ms reports 125.
        infos.put("_duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
        // Sent before the id is cleared, so the session event still carries the ending session's
        // id.
        StatisticsSender.send("session", infos);
        sessionId = null;
    }
}
