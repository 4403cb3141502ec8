/*
 * Holds a name and four string-keyed count maps, for shows, clicks, closes and rewards. Each
 * setter stores the given map reference as is, so changes to that map made by the caller show up
 * through the getter. The name has a setter but no getter.
 */
package app.task;

import java.util.Map;

public class TaskStats {
    private String name;
    private Map<String, Integer> showCounts;
    private Map<String, Integer> clickCounts;
    private Map<String, Integer> closeCounts;
    private Map<String, Integer> rewardCounts;

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Integer> getShowCounts() {
        return showCounts;
    }

    public void setShowCounts(Map<String, Integer> showCounts) {
        this.showCounts = showCounts;
    }

    public Map<String, Integer> getClickCounts() {
        return clickCounts;
    }

    public void setClickCounts(Map<String, Integer> clickCounts) {
        this.clickCounts = clickCounts;
    }

    public Map<String, Integer> getCloseCounts() {
        return closeCounts;
    }

    public void setCloseCounts(Map<String, Integer> closeCounts) {
        this.closeCounts = closeCounts;
    }

    public Map<String, Integer> getRewardCounts() {
        return rewardCounts;
    }

    public void setRewardCounts(Map<String, Integer> rewardCounts) {
        this.rewardCounts = rewardCounts;
    }
}
