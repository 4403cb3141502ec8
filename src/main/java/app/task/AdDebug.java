/*
 * Mutable static settings with no logic; moreDataPath stays null until AdDataStore first parses a
 * stored config.
 */
package app.task;

/**
 * Settings of the own ads: the offer templates' folders (set by AdConfig.parse), the file the More
 * wall needs (written by AdDataStore) and whether shows and clicks are reported.
 */
public class AdDebug {

    public static String templateRoot;

    public static String templateDir;

    public static String moreDataPath;

    public static boolean reportEnabled = true;
}
