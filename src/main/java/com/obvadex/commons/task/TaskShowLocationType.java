/*
 * String keys for the places a task can be shown, passed to TaskStatusManager.hasTaskData and as
 * location types.
 */
package com.obvadex.commons.task;

public class TaskShowLocationType {
    public static final String POP_WINDOW = "popwindow";
    public static final String SDK_BANNER = "sdk_banner";
    public static final String SDK_NATIVE = "sdk_native";
    public static final String SDK_INTERSTITIAL = "sdk_inter";
    public static final String SDK_ICON = "sdk_icon";
    public static final String SDK_EXIST = "sdk_exit";
}
