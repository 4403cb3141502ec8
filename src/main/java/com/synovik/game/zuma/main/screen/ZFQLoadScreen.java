/*
 * Runs the loading screen between the menu and a game. setNeedLoadAsset supplies the asset
 * managers, and render steps their loading each frame while a progress bar grows. Once both
 * managers finish and a short wait passes, render parses the assets, builds the game screen with
 * its pause, over, back and pass overlays, and reports LOAD_SCREEN_FINISH to the listener.
 * setNeedLoadAsset must come before rendering, because render reads both managers and clearAll
 * leaves them null.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.my.ui.core.tool.AnimationManager;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.SoundPool;
import com.my.ui.core.tool.UiSprite;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

public class ZFQLoadScreen implements Screen {

	private SimpleAssetManager loadAssetManager2;
	private SimpleAssetManager loadAssetManager;//游戏资源管理器
	private SimpleAssetManager animationAssetManager;
	
	
	private int levels = 1;
	private int progress = 0;
	private float wait_time = 1;
	private SoundPool soundPool;//音效管理器
	
	
	private BitmapFont font;
	private SimpleAssetManager menuAssetManager;
	private SpriteBatch batch;//绘图
	private Camera camera;
	private FastUiLayout uiLayout;
	
	public ZFQLoadScreen(ZFQScreenListen listen,SimpleAssetManager menu) {
		this.listen = listen;
		batch = new SpriteBatch();
		camera = CameraCenter.getInstance().getCamera480();
		// The layout file builds the loading UI sprites, including progress2, from the menu
		// assets.
		uiLayout = new FastUiLayout("data/sc/lt/load_screen.lt", camera, menu);
		uiLayout.parse();
		this.menuAssetManager = menu;
	}
	/**
	 * Null until createStage has run.
	 */
	public Screen getLastGameScreen(){
		return gameScreen;
	}
	/*****
	 * 设置关卡函数
	 */
	public void setNeedLoadAsset(SimpleAssetManager loadAssetManager,SimpleAssetManager animation,String modename){
		// Frees whatever the previous load held before the new managers are taken; effect sprites
		// get a fresh manager read from data/effect.cfg.
		clearAll();
		loadAssetManager.dispose();
		this.animationAssetManager = new SimpleAssetManager("data/effect.cfg");	
		this.loadAssetManager = animation;
		this.modeString = modename;
	}
	
	public void clearAll(){
		// Animation pools are released together with the game assets. Both fields are then nulled,
		// so a second call does nothing.
		if(animationAssetManager!=null)animationAssetManager.dispose();
		if(loadAssetManager!=null){
			loadAssetManager.dispose();
			AnimationManager.allPoolDispose();//释放所有动画池
			
		}
		animationAssetManager = null;
		loadAssetManager = null;
	}
	
	/**
	 * Chooses the level passed to the next game screen. If show runs afterwards, it replaces this
	 * wait_time with 2.
	 */
	public void setLoadLevel(int l){
		levels = l;
		wait_time = 1;
	}
	
	private boolean loadMenu = false;
	private ZFQScreenListen listen;
	
	@Override
	public void render(float delta) {
		// Caps delta at 0.025 seconds, so a single long frame cannot use up the post-load wait at
		// once.
		delta = delta>0.025f?0.025f:delta;
		uiLayout.render(delta);
		// Both managers load step by step; the wait only starts counting once each reports
		// progress 1.
		if(loadAssetManager.getProgress()<1||this.animationAssetManager.getProgress()<1){
			loadAssetManager.update();
			animationAssetManager.update();
		}else{
			wait_time-=delta;
			if(wait_time<0){
				// Parsing happens only after loading is complete and the wait has run out.
				this.loadAssetManager.parse();
				this.animationAssetManager.parse();
				hideAnimation();
				wait_time = -10000;
			}
		}
		
		float ss = loadAssetManager.getProgress();
		
		UiSprite up1 = uiLayout.getSprites("progress2");
		
		// Bar height follows only the game asset progress: at 0.5 it is 128 * 0.5 = 64.
		up1.setSize(up1.getWidth(), 128*ss);
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(uiLayout);
		wait_time = 2;
		//动画结束
		for (UiSprite sp : uiLayout.getSprites()) {
			// Snaps every UI sprite to its final x, so the screen appears fully laid out.
			sp.setX(sp.getShouldX());
		}
		ZFQZumaGame.actionResolver.hidePause();
	}
	
	public void hideAnimation(){
		// Input is cleared before the stage is built and the finish event is sent.
		Gdx.input.setInputProcessor(null);
		createStage();
		listen.ScreenClickEvent(LOAD_SCREEN_FINISH);//完成事件
	}
	
	public void createStage(){
		if(gameScreen!=null){
			// A previous game screen is disposed before a new one replaces it.
			gameScreen.dispose();
			gameScreen = null;
		}
		Sprite[][] listSprites = new Sprite[6][120];
		//初始化资源文件合并
		for(int i=1;i<6+1;i++){
			listSprites[i-1] = this.animationAssetManager.getSprites("Ball"+i);
		}
		ZFQBall.setBallResmanager(animationAssetManager);
		// Each overlay takes the game screen and the same asset manager, and the game screen then
		// receives all four, so gameScreen must be built first.
		gameScreen = new ZFQGameScreen(this.listen,loadAssetManager,this.animationAssetManager,levels,this.modeString);
		pauseScreen = new ZFQGamePauseScreen(this.loadAssetManager);
		overScreen = new ZFQGameOverScreen(gameScreen,this.loadAssetManager);
		backScreen = new ZFQGameBackScreen(gameScreen,this.loadAssetManager);
		overScreen.setMode(modeString);
		passScreen = new ZFQGamePassScreen(gameScreen, loadAssetManager);
		passScreen.setMode(modeString);
		pauseScreen.setListen(gameScreen);
		gameScreen.setScreen(backScreen,overScreen, pauseScreen, passScreen);
	}
	
	private ZFQGameScreen gameScreen;
	private ZFQGameOverScreen overScreen;
	private ZFQGameBackScreen backScreen;
	private ZFQGamePauseScreen pauseScreen;
	private ZFQGamePassScreen passScreen;
	
	private String modeString;
	public static final String LOAD_SCREEN_FINISH = "load_finish";
	
	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// gameScreen is null until createStage has run.
		if(gameScreen!=null)gameScreen.dispose();
		uiLayout.dispose();
		batch.dispose();
		if(font!=null)font.dispose();
	}

}
