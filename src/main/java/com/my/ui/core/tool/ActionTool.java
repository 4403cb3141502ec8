/*
 * Static helpers that build scene2d action chains for common UI effects: pop-in, bounce, pulse,
 * shake, slide-in and close animations. Some return an Action for the caller to add, and others
 * clear or add actions on the given actor directly. Timed steps are built from Actions.sequence
 * and parallel, and the looping effects are wrapped in forever, so they keep running until the
 * actor's actions are cleared.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Pool;
import com.my.ui.core.tool.miniui.XmlActionsEx;

public class ActionTool {
	static final Pool<RemoveActorAction> RA = new Pool<RemoveActorAction>() {
		protected RemoveActorAction newObject() {
			return Actions.removeActor();
		}
	};
	/**
	 * 展示表格
	 * @return
	 */
	public static Action showTable()
	{
		// Pops in over 0.2 seconds: it fades to full alpha while overshooting to 1.1 scale, then
		// settles back to 1.
		return Actions.sequence(Actions.parallel(Actions.alpha(1, 0.1f),Actions.scaleTo(1.1f, 1.1f, 0.1f)),Actions.scaleTo(1, 1, 0.1f));
	}
	/**
	 * 跳动效果
	 * @param gadd
	 * @return
	 */
	public static Action getJump(Actor gadd)
	{
		// The actor's position is read once, when the action is built, so each loop goes up 30
		// units in 0.2 s and then drops back with bounceOut over 1 s to where the actor stood at
		// that moment.
		return Actions.forever(Actions.sequence(Actions.moveTo(gadd.getX(), gadd.getY()+30, 0.2f),Actions.moveTo(gadd.getX(), gadd.getY(), 1f,Interpolation.bounceOut)));
	}
	/**
	 * 跳动效果
	 * @param gadd
	 * @return
	 */
	public static Action getJump(Actor gadd,float x,float y)
	{
		// Same bounce loop, but anchored on the given x and y instead of the actor's current
		// position.
		return Actions.forever(Actions.sequence(Actions.moveTo(x,30+y, 0.2f),Actions.moveTo(x,y, 1f,Interpolation.bounceOut)));
	}
	/**
	 * 在1.3和0.75之间反复放大缩小
	 * @param gadd
	 * @return
	 */
	public static Action getScale(Actor gadd)
	{
		// One cycle takes 1.3 s: it grows to 1.3 in 0.7 s, then shrinks to 0.75 in 0.6 s.
		return Actions.forever(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.7f),Actions.scaleTo(0.75f, 0.75f, 0.6f))));
	}
	/**
	 * 心跳效果
	 * @param des
	 * @return
	 */
	public static Action getHeart(Actor des) {
		// One beat takes 2.11 s: swell to 1.2 over 0.8 s, ease back to 0.95 over 1.2 s, then pause
		// 0.11 s.
		return Actions.forever(Actions.repeat(-1,  Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.8f), Actions.scaleTo(0.95f, 0.95f, 1.2f),Actions.delay(0.11f))));
	}
	/**
	 * 心跳效果(幅度较小)
	 * @param des
	 * @return
	 */
	public static Action getHeartSmall(Actor des) {
		return Actions.forever(Actions.repeat(-1,  Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.8f), Actions.scaleTo(0.95f, 0.95f, 1.2f),Actions.delay(0.12f))));
	}
	/**
	 * 变化
	 * @param actor
	 */
	public static void happenChange(Actor actor) {
		// Clearing first stops any running effect so the pulse starts fresh, and the centred
		// origin makes it grow from the middle.
		actor.clearActions();
		actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
		actor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f),Actions.scaleTo(1.0f, 1.0f, 0.06f)));
	}
	public static Action getPrompt(float de,Actor des) {
		// Clears the target's actions but does not add the returned action, so the caller must add
		// it. After the delay it pulses twice, 0.2 s per pulse.
		des.clearActions();
		return Actions.sequence(Actions.delay(de),Actions.repeat(2, Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.1f))));
	}
 public static void getIntoStateY(Actor table,float tablex,Runnable runnable){
	 // The actor must be a Table, or the cast below throws ClassCastException. It starts at x 485;
	 // after 0.1 s it fades in over 0.2 s while moving to 60 units left of tablex over 0.3 s, then
	 // slides to tablex in 0.1 s and runs the callback.
	 table.setX(485);
	 final float time=0.1f;
	 ((Table)table).setTransform(true);
	 table.addAction(Actions.sequence(Actions.delay(0.1f),Actions.parallel(Actions.fadeIn(0.3f-time),Actions.moveTo(tablex-60, table.getY(),0.4f-time)),Actions.moveTo(tablex, table.getY(),0.1f),Actions.run(runnable)));
 }
 
 public static void getIntoStateScale(Actor table,float ox,float oy,Runnable runnable){
	 // The x of 485 is overwritten by setPosition below. The table grows from scale 0 to 1.2 over
	 // 0.3 s while fading in, then settles to 1 in 0.05 s (time/2) and runs the callback.
	 table.setX(485);
	 final float time=0.1f;
	 ((Table)table).setTransform(true);
	 table.setScale(0);
	 table.setPosition(ox, oy);
	 table.addAction(Actions.sequence(Actions.delay(0.1f),Actions.parallel(Actions.fadeIn(0.3f-time),Actions.scaleTo(1.2f, 1.2f, 0.4f-time)),Actions.scaleTo(1, 1, time/2),Actions.run(runnable)));
 }
	public static void getIntoOneByOneAction(Actor ...actor){
	   // Only clears each actor's actions; nothing new is started.
	   for(int i=0;i<actor.length;i++){
		   actor[i].clearActions();
			
		}
	}
	
	
	public static void closeEffect(Actor actor,Runnable closeRunnable){
		   // Two 0.1 s steps, first to half alpha at 1.1 scale and then to zero alpha at 0.9
		   // scale, after which closeRunnable runs. The actor is left invisible, not removed.
		   actor.addAction(Actions.sequence(
				   Actions.parallel(Actions.alpha(0.5f, 0.1f),
				   Actions.scaleTo(1.1f, 1.1f, 0.1f)),
				   Actions.parallel(
				    Actions.alpha(0, 0.1f),
				    Actions.scaleTo(0.9f, 0.9f, 0.1f)
				    ),Actions.run(closeRunnable))
				   );
	}
	/**
	 * 爆炸发生效果
	 * @param offset
	 * @return
	 */
	public static Action getBomb(float  x,float  y,float  offset)
	{
		// Each moveTo has no duration, so the actor jumps to the next corner, offset units away,
		// on each act call. Five rounds of four corners end back at x, y.
		return Actions.repeat(5,Actions.sequence(Actions.moveTo( x-offset, y+offset),Actions.moveTo( x+offset, y+offset),Actions.moveTo( x-offset, y-offset),Actions.moveTo( x+offset, y-offset),Actions.moveTo( x, y)));
	}
	
	public static void shake(Actor actor){
		// Swings between 30 and -30 degrees, 0.2 s each way, until the actor's actions are
		// cleared.
		actor.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(30,0.2f),Actions.rotateTo(-30,0.2f))));
	}
	public static void shakeSlow(Actor actor){
		// Same swing, but 4.2 s per side.
		actor.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(30,4.2f),Actions.rotateTo(-30,4.2f))));
	}
	public static void spring(Actor actor){
		// Dips 8 units and comes back, 0.06 s each way. The return target is the y read at call
		// time.
		actor.addAction(Actions.sequence(XmlActionsEx.moveY(actor.getY()-8, 0.06f),XmlActionsEx.moveY(actor.getY(), 0.06f)));
	}
	public static void spring(Actor actor,float x,float y){
		// Moves to x, y, then back to the position read at call time.
		actor.addAction(Actions.sequence(XmlActionsEx.moveTo(x, y, 0.06f),XmlActionsEx.moveTo(actor.getX(), actor.getY(), 0.06f)));
	}
}
