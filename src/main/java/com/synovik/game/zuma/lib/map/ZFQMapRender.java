/*
 * Draws a level's map and its JSON-defined UI in three passes that share one SpriteBatch and one
 * camera. The constructor loads the side sprites and sets up a camera turned 270 degrees. It then
 * parses the layout and makes it the input processor, so a click on the sprite named "pause"
 * pauses the owning screen. registerRail hands each rail its marker and warning sprites. renderOne
 * draws layout group 0 and the rail warnings, renderTwo draws group 1, and renderThree draws group
 * 2, the rail mouths and the side sprites.
 */
package com.synovik.game.zuma.lib.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.lib.engine.ZFQRail;

import java.util.ArrayList;

public class ZFQMapRender {


	/**
	 * Static, so it switches the side sprites in renderThree on or off for every instance at once.
	 */
	public static boolean render_right=true;
	
	private ArrayList<ZFQRail> rails=new ArrayList<ZFQRail>();

	private SpriteBatch spriteBatch=new SpriteBatch(100);
	
	private Sprite rightSprite;
	
	private Sprite leftSprite;
	
	private Camera            camera;
	
	private SimpleAssetManager manager;
	
	private FastUiLayout jsonUiParse;



	private Screen screen;
	
	public ZFQMapRender(Screen screen,SimpleAssetManager manager,String json){
		
		rightSprite= manager.createSprite("stage", "right");
		leftSprite= manager.createSprite("sprite", "left");

		// Shrinks the right sprite to 86% of its atlas size; a 100 by 50 region becomes 86 by 43.
		float aScale=0.86f;
		rightSprite.setX(-80);
		rightSprite.setY(-65);
		
		rightSprite.setSize(rightSprite.getWidth()* aScale, rightSprite.getHeight() * aScale);
		
		
		leftSprite.setX(-80);
		
		camera = new OrthographicCamera(480, 800);
		
		// The view is 8% larger than the 480 by 800 design, 518.4 by 864, so the centre works out
		// to x = 240 - 259.2 + 240 - 20 = 200.8 and y = 400 - 432 + 400 = 368.
		camera.viewportWidth =480*1.08f ;
		camera.viewportHeight = 800*1.08f;
		

		float x_offset=-20;
		float x=240-camera.viewportWidth/2 + 480/2+x_offset;
		float y=400-camera.viewportHeight/2+ 800/2;
		
		camera.position.set(x, y, 0);

		camera.rotate(270, 0, 0, 1);
		camera.update();
		
		this.manager=manager;
		
		jsonUiParse=new FastUiLayout(json,camera,manager);
		
		jsonUiParse.parse();

		this.screen=screen;
		
		jsonUiParse.setListen(new UiSpriteListen() {
			
			@Override
			public void clickedJsonSprite(UiSprite sprite) {
				
				if(sprite.getName().equals("pause")){
					
					ZFQMapRender.this.screen.pause();
				}
				
				
			}
		});
		
        Gdx.input.setInputProcessor(jsonUiParse);
        
        resize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}
	
	public Camera getCamera(){
		
		return camera;
	}
	
	public FastUiLayout getLayout(){
		
		return jsonUiParse;
	}

	
	

	
	public void registerRail(ZFQRail rail){
		
		rails.add(rail);

		
		Sprite  arr1,arr9;
		
		arr1= manager.createSprite("stage", "dst0");
		
		arr9= manager.createSprite("stage", "dst1");
							
		
		rail.installMonster(arr1, arr9);
		

		
		// The warning texture holds two 26 by 17 frames side by side, cut at x 0 and x 26.
		int arr_width=26,arr_height=17;
		
		Sprite  secarr= manager.createSprite("stage", "arrow_warn");
	
		Sprite  secarr1=new Sprite(secarr,0,0,arr_width,arr_height);
		Sprite  secarr2=new Sprite(secarr,arr_width,0,arr_width,arr_height);
		

		rail.buildWarnSprites(secarr1, secarr2);
		
	}
	
	
	public void renderOne(float delta){
		
		spriteBatch.setProjectionMatrix(camera.combined);
		
		// Group 0 is drawn with blending off, and blending is turned back on before the rail
		// warnings so their alpha is applied.
		spriteBatch.disableBlending();
	
		spriteBatch.begin();

		jsonUiParse.renderGroup(spriteBatch, 0);
		
		spriteBatch.enableBlending();
		
		for(int i=0;i<rails.size();i++){
			
			rails.get(i).renderWarn(spriteBatch, delta);
		}
		
		spriteBatch.end();
	}
	
	public void renderTwo(){
		
		spriteBatch.setProjectionMatrix(camera.combined);
		
		spriteBatch.begin();

		 jsonUiParse.renderGroup(spriteBatch, 1);
		
			spriteBatch.end();
	}
	
	public void renderThree(){
		
		
		spriteBatch.setProjectionMatrix(camera.combined);
		
		spriteBatch.enableBlending();
		
		
		spriteBatch.begin();

		 jsonUiParse.renderGroup(spriteBatch, 2);
		 
		
		 for(int i=0;i<rails.size();i++){
			 
			 rails.get(i).renderMouth(spriteBatch, 0);
		 }
		 
		 
		if(render_right){
		
			leftSprite.draw(spriteBatch);
			
			rightSprite.draw(spriteBatch);
			
		}
		
		spriteBatch.end();
		
	}
	
	public void dispose(){
		
		
		spriteBatch.dispose();
		
		jsonUiParse.dispose();
	}
	

	public void resize(int width,int height){
		 
		Vector3 pos=new Vector3(864.00006f,518.4f,0);

		camera.project(pos);


	
		// Uses the swapped 864 by 518.4 size whatever the window size is, matching the view turned
		// by 270 degrees; the constructor calls this once at its end.
		camera.viewportWidth =864.00006f ;
		camera.viewportHeight = 518.4f;
		camera.update();
		
		
	}
	
}
