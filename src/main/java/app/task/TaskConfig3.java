/*
 * Returns fixed English strings, the same on every device and in every language; no config or
 * resources are read, so changing a text means changing its method here.
 */
package app.task;

/**
 * Texts of the task pages and of WebActivity's overflow menu.
 */
public class TaskConfig3 {

    public static String getCopySuccessMsg() {
        return "Copied";
    }

    public static String getHeadTitle() {
        return "Free Rewards";
    }

    public static String getEarnRewardsText() {
        return "Earn rewards";
    }

    public static String getCopyButtonText() {
        return "Copy";
    }

    public static String getHeadDetailText() {
        return "Task details";
    }

    public static String getRefreshText() {
        return "Refresh";
    }

    public static String getCopyUrlText() {
        return "Copy link";
    }

    public static String getOpenBrowserText() {
        return "Open in browser";
    }
}
