/*
 * Static defaults for the SDK. The derived ones, imageBaseUrl and TASK_PREFIX, are computed once
 * when the class loads, so changing baseUrl or storagePath later does not update them. joinUrl and
 * resolveUrl build request URLs from a base and a path.
 */
package app.task;

import java.io.File;
import java.util.Locale;

/**
 * Global settings of the SDK, which a host (or a test) may set before using it. The server
 * addresses point at this machine by default; TASK_PREFIX and TASK_SUFFIX are copied by TaskConfig4
 * when it is first used.
 */
public class AdSwitch {

    public static final int PORT = 8765;

    public static String baseUrl = "http://localhost:" + PORT + "/";

    /**
     * Host of the task template downloads ("http://" + TASK_SUFFIX + "/res/task/...").
     */
    public static String TASK_SUFFIX = "localhost:" + PORT;

    public static String imageBaseUrl = baseUrl + "images/";

    public static String storagePath = System.getProperty("java.io.tmpdir");

    public static String appDirName = "adboost";

    /**
     * Folder of the task templates and cached task images.
     */
    public static String TASK_PREFIX = storagePath + File.separator + "task" + File.separator;

    public static String language = Locale.getDefault().getLanguage();

    /**
     * Whether the device is online; a failed config fetch (SdkConfig.init) asks CommonUtils.
     */
    public static boolean networkAvailable = true;

    public static boolean personalizedAds = true;

    /**
     * 1: the boost rules' weights choose between own ads and tasks.
     */
    public static int boostMode = 1;

    public static String defaultPubId;

    public static String iconTag;

    public static String joinUrl(String base, String path) {
        // Trailing slashes of base and leading slashes of path collapse to exactly one: base
        // "a/b//" and path "/c" give "a/b/c".
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    /**
     * A full URL stays as it is; a relative one is joined to base.
     */
    public static String resolveUrl(String base, String path) {
        // The scheme test ignores case, so an upper-case scheme also counts as a full URL.
        return path.matches("(?i)https?://.*") ? path : joinUrl(base, path);
    }
}
