/*
 * Keeps the single list of level items and the indices for the level in play, a pending unlock and
 * the furthest reached level. initLevel must run first: it builds the items from GameData stars
 * and scores and restores the level in play from Settings. passLevel, onPassNext and onPassMenu
 * write results through GameData and reread the last open id before opening or flagging the next
 * level. unlock and clearUnlock set and clear a pending unlock target that getUnlcok exposes.
 */
package com.my.ui.core.level;

import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Settings;

public class IconLevelManager {

	/**
	 * Created lazily on the first inst() call and reused afterwards.
	 */
	private static IconLevelManager inst;

	private Array<IconLevelItem> levels= new Array<IconLevelItem>();
	
	/**
	 * Restored from Settings with -1 as default; getCurLevel turns any out-of-range value into 0.
	 */
	private int curLevel=0;
	//未解锁最近的关卡
	private int unlockLevel=-1;
	//已经解锁过的最大等级
	private int lastLevel=0;
	
	private IconLevelManager(){
		
	}

	public static IconLevelManager inst(){
		if(inst==null){
			inst = new IconLevelManager();
		}
		return inst;
	}
	
	/**
	 * return the level in play when lauch
	 */
	public IconLevelItem getCurLevel(){
		if(curLevel>=levels.size||curLevel<0){
			curLevel=0;
		}
		// Needs at least one level; a saved -1 yields level 0.
		return levels.get(curLevel);
	}
	
	/**
	 * 通关一个关卡调用
	 * @param id
	 */
	public IconLevelItem passLevel(int id,int star,int score){
		GameData.updateBest(id,score);
		GameData.setScore(id, score);
		// GameData's returned star count replaces the caller's value, so the item shows what was
		// stored.
		star = GameData.setStar(id, star);
		levels.get(id).setStars(star);
		levels.get(id).setOpen(true);
		levels.get(id).setScore(score);
		lastLevel = GameData.getLastOpenId();
		return levels.get(id);
	}

	public void onPassNext(int id){
		lastLevel = GameData.getLastOpenId();
		// The unbraced inner if runs only when the passed id is the furthest open level; then the
		// next closed level is flagged for unlocking rather than opened.
		if(lastLevel==id)
		if(lastLevel+1<levels.size){
			IconLevelItem aItem = this.getLevels().get(lastLevel+1);
			if(!aItem.isOpen()){
				aItem.setNeedUnlock(true);
			}
		}
	}
	
	/**
	 * 返回菜单触发
	 * @param id
	 */
	public void onPassMenu(int id){
		lastLevel = GameData.getLastOpenId();
		if(lastLevel==id)
		if(lastLevel+1<levels.size){
			IconLevelItem aItem = this.getLevels().get(lastLevel+1);
			if(!aItem.isOpen()){
				// Unlike onPassNext, this opens the next level directly.
				aItem.setOpen(true);
			}
		}
	}

	/**
	 * set the level in play and save it
	 * @param id
	 */
	public void play(int id){
		setCurLevel(id);
		Settings.inst().setIntValue("select_level_last", curLevel);
	}
	
	/**
	 * active unlock state
	 * @param id
	 */
	public void unlock(int id){
		unlockLevel = id;
		// With lastLevel = id - 1, getLastLevel returns level id.
		lastLevel = id-1;
	}
	
	/**
	 * disable the unlock state
	 */
	public IconLevelItem clearUnlock(){
		int id = unlockLevel-1;
		unlockLevel=-1;
		// Returns the level just before the unlock target, e.g. unlock(5) gives level 4; needs an
		// earlier unlock with id of at least 1.
		return levels.get(id);
	}
	
	public IconLevelItem getUnlcok(){
		return unlockLevel>=0&&unlockLevel<levels.size?levels.get(unlockLevel):null;
	}
	
	public void levelIsOk(int id){
		if(id>=0&&id<levels.size){
		}
	}
	
	public boolean levelCanPlay(int id){
		return id<levels.size&&id>=0&&levels.get(id).isOpen();
	}

	public IconLevelItem getLastLevel(){
		// Returns the level after lastLevel, clamped to the final one: with 10 levels, lastLevel 3
		// gives level 4 and lastLevel 9 gives level 9.
		if(lastLevel+1>=levels.size){
			return levels.get(levels.size-1);
		}else{
			return levels.get(lastLevel+1);
		}
	}
	
	private void setCurLevel(int curLevel){
		this.curLevel = curLevel;
	}

	public Array<IconLevelItem> getLevels() {
		return levels;
	}

	public void setLevels(Array<IconLevelItem> levels) {
		this.levels = levels;
	}
	
	boolean inited = false;
	/**
	 * 尽量少调用
	 */
	public void initLevel(String mode,int size){
		// Guards against rebuilding and duplicating the items on repeated calls.
		if(inited)return;
		inited=true;
		GameData.initData(mode,size+1);
		lastLevel = GameData.getLastOpenId();
		// Opens one level beyond the stored last open id: id 2 opens levels 0 to 3.
		lastLevel++;
		int[] arr = GameData.getStars();
		int[] scoreArr = GameData.getScore();
		for(int i=0;i<size;i++){
			IconLevelItem aItem = new IconLevelItem();
			aItem.setOpen(i<=lastLevel);//过滤解锁状态!
			aItem.setStars(arr[i]);
			aItem.setScore(scoreArr[i]);
			aItem.setId(i);
			levels.add(aItem);
		}
		curLevel = Settings.inst().getIntValue("select_level_last", -1);
	}
	
	public void updateLast(){
		lastLevel = GameData.getLastOpenId();
	}
	
	public boolean isOpen(int id){
		// Ids at or past the end report closed.
		if(id<levels.size){
			return levels.get(id).isOpen();
		}
		return false;
	}
	
	public boolean isStarOk(){
		return false;
	}
}
