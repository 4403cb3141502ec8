/*
 * Supplies fixed English labels for the task pages and passes through the TaskConfig4.showCoins
 * switch. The labels are constants and do not change with the device language.
 */
package app.task;

/**
 * Values TaskBean.getTaskJson gives the task pages.
 */
public class TaskTexts {

    /**
     * Whether pages show the rewards; TaskAgent.setOfferNotShowCoins turns it off.
     */
    public static boolean getEarnRewards() {
        return TaskConfig4.showCoins;
    }

    public static String getRunningLanguage() {
        return "In progress";
    }

    public static String getCompletedLanguage() {
        return "Completed";
    }

    public static String getTaskDescTips() {
        return "How to do it";
    }

    public static String getTaskPicDescTips() {
        return "Pictures";
    }
}
