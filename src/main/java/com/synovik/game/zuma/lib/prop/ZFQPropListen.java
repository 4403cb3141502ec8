package com.synovik.game.zuma.lib.prop;

/**
 * Receives prop events from ZFQPropYield, one method per prop kind, and each handler is called
 * once per triggered prop with exist and life taken from that class's table.
 */
public interface ZFQPropListen {
   
	 public void slowHappen( int exist, int life);
    public void aimHappen( int exist, int life);
    public void pauseHappen( int exist, int life);
    public void backHappen(int exist, int life);
    
    public void universalHappen(int exist, int life);
    public void arrowHappen(int exist, int life);
    public void bombHappen(int exist, int life);
    public void lightbombHappen(int exist, int life);
    
    public void lightBallHappen(int exist,int life);
    
    public void coinHappen(int exist,int life);

}
