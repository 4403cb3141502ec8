/*
 * Plain holder of one show style's values, filled from the config. Only getStyleName has logic: a
 * missing decoration becomes an empty name, so callers need no null check.
 */
package app.task;

/**
 * One show style of an ad type (adtype_ctrl.showstyle of the server config).
 */
public class AdLayoutConfig {

    public String condition;

    public int priority;

    public String weight;

    public int closePosition;

    public int closeDelay;

    public String title;

    public String showDecorate;

    /**
     * The layout the style's decoration names ("n1", ...); empty when it names none.
     */
    public String getStyleName() {
        return showDecorate != null ? showDecorate : "";
    }
}
