/*
 * Holds process-wide task settings as mutable statics: limits, preference keys, flags, platform
 * names and targeting keys. Any code in the process can read or change them.
 */
package app.task;

public class TaskConfig4 {

    public static class TaskProviderUris {

        /**
         * These values are computed once, when TaskProviderUris is first loaded.
         * TaskContext.appContext must therefore be set before any of them are read, or the
         * authority stays null.
         */
        public static final String providerAuthority;

        public static final String taskIdUri;

        public static final String contentUri;

        static {

            providerAuthority = TaskContext.appContext != null ? TaskContext.appContext.getPackageName() + ".TaskProvider" : null;
            contentUri = "content://" + providerAuthority + "/taskTb";
            // The trailing "#" is the UriMatcher wildcard for one numeric path segment, so this
            // pattern matches ".../taskTb/taskId/<number>".
            taskIdUri = contentUri + "/taskId/#";
        }
    }

    public static boolean remindDialogOpen = true;

    public static int maxTaskCount = 200;

    public static long lastTime = 0;

    /**
     * Fields with no initializer start at Java defaults: 0 for numbers and null for strings.
     */
    public static float ratio;

    public static int rewardsCount;

    public static int maxTaskDaily = 100;

    public static boolean showCoins = true;

    public static String taskIdKey = "taskId";

    public static String nativeTaskShowingKey = "nativeTaskShowIng";

    public static String interstitialTaskShowingKey = "interstitialTaskShowIng";

    public static String offerKey= "offer";

    public static String taskTotalPoolKey = "taskTotalPoolKey";

    public static String taskCompleteKey = "taskComplete";

    public static String offerwallKey = "offerwall";

    public static String taskDetailKey = "taskdetail";

    public static String coinUnit;

    /**
     * Copied from AdSwitch when the class initializes. Later changes to AdSwitch are not reflected
     * here.
     */
    public static String taskPrefix = AdSwitch.TASK_PREFIX;

    public static String taskTemplateKey = AdSwitch.TASK_PREFIX + "template";

    public static String taskSuffix= AdSwitch.TASK_SUFFIX;

    public static String rewardsIcon;

    public static boolean enabledFlag = true;

    public static boolean enabledFlagTwo = true;

    /**
     * Task type codes kept as strings. The sequence is not contiguous: it runs 0 to 7, then 101 to
     * 103.
     */
    public static final String[] taskTypeCodes = {"0", "1", "2", "3", "4", "5", "6", "7", "101", "102", "103"};

    /**
     * Platform name lists. The googleplus, facebook and youtube arrays list sub-types, while
     * supportedPlatforms lists base names.
     */
    public static class Platforms {

        public static final String[] googleplusPlatforms = {"googleplus_page", "googleplus_group", "googleplus_collection"};

        public static final String[] facebookPlatforms = {"facebook", "facebook_page", "facebook_user", "facebook_group",
                "facebook_event"};

        public static final String[] youtubePlatforms = {"youtube_channel", "youtube", "youtube_user", "youtube_video"};

        public static final String[] supportedPlatforms = {"reddit", "kakao", "weheartit", "beetalk", "qq", "qqweibo", "quora", "line",
                "kik", "vk", "facebook", "youtube", "pinterest", "wechat", "googleplay", "twitter", "weibo", "flicker",
                "instagram", "tumblr", "askfm", "whatsapp", "messenger", "musically", "googleplus", "snapchat",
                "linkedin"};
    }

    /**
     * Keys used for targeting attributes.
     */
    public static class TargetKeys {

        public static String targetSex = "sex";

        public static String targetTags = "tags";

        public static String targetAges = "ages";

        public static String targetCategory = "category";

        public static String targetKeywords = "keywords";

    }

    public enum TimeUnitType {
        DATE,
        HOURS,
        MINUTES,
        SECONDS
    }
}
