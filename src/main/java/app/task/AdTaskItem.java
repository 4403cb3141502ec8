/*
 * An ad weight or boost rule that carries the single adType it applies to.
 */
package app.task;

public class AdTaskItem extends WeightedRule {
    public String adType;

    public AdTaskItem() {

    }

}
