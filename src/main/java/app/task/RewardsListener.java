/*
 * Receives the reward's name and count once for each call the SDK makes.
 */
package app.task;

/**
 * Set by the host app as TaskAgent.rewardsListener; told the reward of each completed task
 * (TaskShowMsg.callbackRewards).
 */
public interface RewardsListener {

    void onRewards(String rewardsName, int rewardsCount);
}
