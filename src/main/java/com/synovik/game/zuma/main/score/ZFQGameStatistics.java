/*
 * Keeps one game's score tallies in static fields shared by every caller: the running total, the
 * current chain and combo depths with their peaks, gaps and coins. reBegin starts a game and sets
 * the base score to 10; before it runs the base is 0, so every reward formula yields 0. The
 * counters rise through addChain, AddCombo, addGap and addCoin, and they fall back only through
 * reBegin or the clear methods.
 */
package com.synovik.game.zuma.main.score;

public class ZFQGameStatistics {
	private static int baseScore =0;
	private static int chainDepth = 0;
    private static int comboDepth = 0;

	private static int maxCombo = 0;
	private static int maxChain = 0;
	
    private static int sumScore = 0;
    private static int numGap = 0;
    private static int numCoin = 0;

    
    public static void reBegin(){
    	baseScore =10;
    	chainDepth = 0;
    	maxChain = 0;
    	comboDepth = 0;
    	maxCombo = 0;
    	sumScore = 0;
    	numGap =0;
        numCoin = 0;
    	
    }
    
    /**
     * With no combo the reward is base times blast plus chain depth times base, so base 10, blast
     * 3 and chain 2 give 50. With combo 2 the reward is 10 times 3 times 3, which is 90. Either
     * way the reward is added to the total.
     */
    public static int AddComboScore(int blastNumber, int comboCount) {
        int rewardScore;
        if (comboCount == 0) {
            rewardScore = baseScore * blastNumber + chainDepth * baseScore;
        } else {
            rewardScore = baseScore * blastNumber * (comboCount + 1);
            if (maxCombo < comboCount) {
                maxCombo = comboCount;
            }
        }
        sumScore += rewardScore;
        return rewardScore;
    }
    
    public static void clearComboAndChain() {
        chainDepth = 0;
        comboDepth = 0;
    }
    
    /**
     * Leaves the chain depth alone, unlike clearComboAndChain.
     */
    public static void clearCombo() {
        comboDepth = 0;
    }
    
    public static int getChain() {
        return chainDepth;
    }

    public static int getCombo() {
        return comboDepth;
    }
    
    public static int getSumScore() {
        return sumScore;
    }

    public static int getSumCoin() {
        return numCoin;
    }
    
    public static int getMaxCombo(){
    	return maxCombo;
    }
    
    public static int getMaxChain(){
    	return maxChain;
    }
    
    public static int getGap() {
        return numGap;
    }
    
    public static void addChain(){
    	chainDepth++;
    	if(maxChain<chainDepth){
    		maxChain=chainDepth;
    	}
    }
    
    public static int AddCombo() {
        comboDepth++;
        if (maxCombo < comboDepth) {
            maxCombo = comboDepth;
        }
        return comboDepth;
    }
    
    public static void updateMaxDepth(int comboDepthh) {
        if (maxCombo < comboDepthh) {
            maxCombo = comboDepthh;
        }
    }
    
    public static void addGap() {
    	numGap++;
    }


    public static void addCoin(int coin)
    { numCoin += coin;
    }
    
    public static void directAddScore(int score){
    	sumScore+=score;
    }
}
