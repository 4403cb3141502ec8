/*
 * A stage with a stretch viewport that moves its first actor to a vertical offset and plays an
 * entrance animation on a begin button. hide and hide2 reset the first actor's height and hide the
 * button; act then snaps that actor down to the offset given to setOffy and replays the button
 * entrance. The begin button must be set, and the stage must hold at least one actor, before any
 * of these run.
 */
package com.synovik.game.zuma.main.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MyStage extends Stage {

    private Actor beginButtonActor;

    /**
     * y is where the first actor sits, and off is where act settles it.
     */
    private float y = 214,off;
    public MyStage(float width, float height, boolean keepAspectRatio) {
        super(new StretchViewport(width,height));
    }

    public Actor getBeginButtonActor() {
        return beginButtonActor;
    }

    public void setOffy(float y){
    	off=y;
    }
    
    public void setBeginButtonActor(Actor beginButtonActor) {
        this.beginButtonActor = beginButtonActor;
    }



   public void hide(){
	  y= ZFQAdventureScreen.MAP_HEIGHT-800;
	 this.beginButtonActor.setScale(0f);//一进来设置大小为0
 	getActors().get(0).setPosition(0, y);
 	this.beginButtonActor.clearActions();
 
   }


   public void hide2(int y1){
	   // If this leaves y above off, the next act also snaps the actor down and restarts the
	   // button entrance, replacing the one that test starts.
	   y=ZFQAdventureScreen.MAP_HEIGHT-y1;
	   this.beginButtonActor.setScale(0f);//一进来设置大小为0
	   getActors().get(0).setPosition(0, y);
	   test( y1);
   }
    
    
    /**
     * The button grows from scale 0, spins to -720 degrees, fades in and moves 300 units down over
     * one second, with both ends shifted by MAP_HEIGHT minus y1. If that difference is 100, it
     * travels from 520 to 220. After that it swings between -765 and -675 degrees without end.
     */
    public void test( int y1){
         float speed=1f;
        //从小到大淡入效果
        this.beginButtonActor.setScale(0f);//一进来设置大小为0
        this.beginButtonActor.clearActions();  
        this.beginButtonActor.setRotation(0f);
        this.beginButtonActor.getColor().a=0f;
		this.beginButtonActor.setPosition(0, 620-(ZFQAdventureScreen.MAP_HEIGHT-y1));
		//组合运动淡入和旋转
		this.beginButtonActor.addAction(
			sequence(
				parallel(
					  moveTo(0,320-(ZFQAdventureScreen.MAP_HEIGHT-y1),speed),
				      scaleTo(1f, 1f, speed),
				      rotateTo(-720, speed),//旋转两周
				      fadeIn(speed)
					),
					repeat(-1,sequence(
			             	rotateTo(-765, speed),//旋转
			        	   rotateTo(-675, speed)
			        	   )    
		           )//主动轮转
		 ));
    }
    
    @Override
    public void act(float delta) {
       super.act(delta);
       // Runs only while y is above off; y ends equal to off, so after one pass nothing happens
       // until hide or hide2 raises it again.
       if ( y > off) {
        	y-=20000*delta;
        	y=off;
        	if(y<off){
        		y=off;
        	}
       	 getActors().get(0).setPosition(0, y);
       	 
   	if (y<=off){
    
    float speed=1f;
    //从小到大淡入效果
    this.beginButtonActor.setScale(0f);//一进来设置大小为0
    this.beginButtonActor.clearActions();  
    this.beginButtonActor.setRotation(0f);
    this.beginButtonActor.getColor().a=0f;
	// Here the button lands at (50, 320) with no map shift, unlike in test.
	this.beginButtonActor.setPosition(0, 620);
	//组合运动淡入和旋转
	this.beginButtonActor.addAction(
		sequence(
			parallel(
				  moveTo(50,320,speed),
			      scaleTo(1f, 1f, speed),
			      rotateTo(-720, speed),//旋转两周
			      fadeIn(speed)
				),
				repeat(-1,sequence(
		             	rotateTo(-765, speed),//旋转
		        	   rotateTo(-675, speed)
		        	   )    
	           )//主动轮转
	 ));
   	}}
     
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return super.touchUp(screenX, screenY, pointer, button);
    }
}
