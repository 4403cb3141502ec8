/*
 * Loading screen that fills a StageLoad with asset managers and draws a progress bar while they
 * load. loadInit, loadMenu and loadStage each register the splash set plus the menu or stage sets,
 * along with a LoadListen. The last two first mark old content for clearing and may show a native
 * ad. render advances the loader each frame, builds the two bar sprites once the splash set is
 * done, and stretches the second bar by overall progress.
 */
package com.synovik.game.zuma.main.lib;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.LoadListen;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.SoundPool;
import com.my.ui.core.tool.StageLoad;
import com.synovik.game.zuma.lib.level.ZFQLevel;

public class LoadScreen implements Screen {
		private StageLoad stageLoad = new StageLoad();
		public  Camera    camera;

	    private SpriteBatch spriteBatch;
	    private SimpleAssetManager loadAssetManager;
	    private Sprite progress1;
	    private Sprite progress2;
	    

		public void loadInit(LoadListen listen) {
			init();

			this.stageLoad.registerLocal(new SimpleAssetManager("load", "data/splash_screen.cfg"));
			this.stageLoad.registerLocal(new SimpleAssetManager("menu", "data/screen.cfg"));
	
			this.stageLoad.registerGlobal(new SoundPool("sound", "data/ogg/ogg.cfg"));
	
			this.stageLoad.setListen(listen);
		}

		public void loadMenu(LoadListen listen) {

			this.stageLoad.markClear();
			
			init();

			this.stageLoad.registerLocal(new SimpleAssetManager("load", "data/splash_screen.cfg"));
			this.stageLoad.registerLocal(new SimpleAssetManager("menu", "data/screen.cfg"));
			
			this.stageLoad.setListen(listen);

			showNad(305,220,247,10);
		}

		public void loadStage(LoadListen listen, String str, int low, int hi) {
			this.stageLoad.markClear();
			this.stageLoad.setObj(str);
			this.stageLoad.setP1(low);
			this.stageLoad.setP2(hi);
			init();

			// The asset index range starts one below the value from levToStageEx and spans
			// LOAD_SIZE; -1 wraps to 11, so a result of 0 gives 11 and a result of 5 gives 4.
			int stag=ZFQLevel.levToStageEx(low);
			
			stag--;
			if(stag<0){
				
				stag=11;
			}
			
			SimpleAssetManager stage= new SimpleAssetManager(
					"stage", "data/st" + ZFQLevel.levToStage(low) + "/st1.cfg",stag,stag+ZFQZumaGame.LOAD_SIZE);

			this.stageLoad.registerLocal(new SimpleAssetManager("load", "data/splash_screen.cfg"));
			this.stageLoad.registerLocal(new SimpleAssetManager("effect", "data/effect.cfg"));
			this.stageLoad.registerLocal(stage);
			this.stageLoad.setListen(listen);
			
			showNad(adWidth,adHeight,adX,adY);
			
		}
		
		private static  boolean nativeAdShown=false;
		
		/**
		 * Takes a rectangle in 800 by 480 design units and scales it to screen pixels; on a 1600
		 * by 960 screen, loadMenu's 305, 220, 247, 10 becomes 610, 440, 494, 20. The scaled
		 * rectangle is also stored in AdScreen, and the return value says whether an ad was asked
		 * for.
		 */
		public static boolean showNad(float w, float h,float px,float py){
			
			// Reset on each call, so a load without an ad draws the bar unshifted.
			nativeAdShown = false;
			if (ZFQZumaGame.actionResolver.isNativeAd()) {
				nativeAdShown = true;
					// scale from the 800x480 design size to the screen size
					w = Gdx.graphics.getWidth() * w / 800.0f;
					h = Gdx.graphics.getHeight() * h / 480.0f;

					px = Gdx.graphics.getWidth() * px / 800.0f;
					py = Gdx.graphics.getHeight() * py / 480.0f;
				ZFQZumaGame.actionResolver.nativeAdShow(px, py, w, h);

				AdScreen.x=px;
				AdScreen.y=py;
				AdScreen.w=w;
				AdScreen.h=h;
			}
			return  nativeAdShown;
		}

	   public void init(){

	    	camera= CameraCenter.getInstance().getCamera480();

	    	// The batch is rebuilt on every load, and the old one is disposed first. Clearing the
	    	// bar sprites makes render create them again from the newly loaded splash set.
	    	if(spriteBatch!=null){

	    		spriteBatch.dispose();
	    	}
	    	spriteBatch  = new SpriteBatch();
	    	spriteBatch.setProjectionMatrix(camera.combined);

	       
	        if(progress1!=null){

	            progress1=null;
	            progress2=null;
	        }

	    }
	 
		@Override
		public void render(float delta) {
				
			stageLoad.update(delta);

			loadAssetManager=(SimpleAssetManager) stageLoad.getLocalAsset("load");
			
			if (loadAssetManager.getProgress() >= 1 && progress1 == null) {

				progress1 = loadAssetManager.createSprite("Splash", "progress1");
				progress2 = loadAssetManager.createSprite("Splash", "progress2");

			}
			if (progress1 != null && progress2 != null ) {
				
				if(nativeAdShown){
					progress1.setPosition(topOffset+200, 285);
					progress2.setPosition(topOffset+210, 336);
					progress2.setRotation(180);
				}else{
				progress1.setPosition(200, 285);
				progress2.setPosition(210, 336);
				progress2.setRotation(180);
				}
				
				spriteBatch.setProjectionMatrix(camera.combined);

				// The height follows overall progress, so at 0.5 the second bar is half its region
				// height.
				progress2.setSize(progress2.getRegionWidth(), progress2.getRegionHeight() * stageLoad.getProgress());
				spriteBatch.begin();
				progress1.draw(spriteBatch);
				progress2.draw(spriteBatch);
				spriteBatch.end();

			}
		}

		@Override
		public void resize(int width, int height) {
			Vector3 pos = new Vector3(800, 480, 0);

			camera.project(pos);

			// The view is fixed at 800 by 480 whatever the window size is.
			camera.viewportWidth = 800;
			camera.viewportHeight = 480;

			camera.update();

		}

		@Override
		public void show() {

			if(ZFQZumaGame.actionResolver!=null){
				
			ZFQZumaGame.actionResolver.hidePause();}
			// With no input processor while loading, the previous screen's processor no longer
			// receives input.
			Gdx.input.setInputProcessor(null);
		}

		@Override
		public void hide() {
			
		}

		@Override
		public void pause() {
		}

		@Override
		public void resume() {

		}

		public void dispose() {

			this.stageLoad.dispose();
		}

		/**
		 * Ad rectangle used by loadStage, in 800 by 480 design units.
		 */
		private float adWidth=365;

		private float adHeight=220;
		private float adX=216;

		private float adY=10;
		
		public enum  AD_DIR{
			
			 LEFT,RIGHT,CENTER
		}
		
		
		/**
		 * Shifts the bar right by this many units when an ad is shown.
		 */
		int topOffset=50;
		
		
}
