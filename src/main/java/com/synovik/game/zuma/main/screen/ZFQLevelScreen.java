/*
 * Shows a paged level-selection grid. layout builds seven pages of three-by-three level tiles
 * inside a PageCameraPne, layoutOpen marks which tiles are playable from the saved level data for
 * the current mode, and render draws the pane through the pane's own camera. Touch events go to
 * the pane, which reports tile taps and back presses through a PageListen; the listener passes
 * them on to the ZFQScreenListen and plays a sound. layout must run once before show or render,
 * because both use the pane it creates, and show re-reads the unlock state each time the screen
 * appears.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.PageCameraItem;
import com.my.ui.core.tool.PageCameraPne;
import com.my.ui.core.tool.PageListen;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQLevelScreen implements Screen,InputProcessor{

	private PageCameraPne pageCameraPne; 
	
	private SimpleAssetManager assetManager;//总资源管理器
	private SpriteBatch batch;
	/**
	 * Seven pages of row by col tiles give 63 levels, numbered 1 to 63 in page, row, column order.
	 */
	private static final int page_count = 7;
	private int row = 3;
	private int col = 3;
	 
	/**
	 * Size of one page; tiles on page i are shifted i times pagew to the right, so each page sits
	 * beside the previous one.
	 */
	private int pagew = 800;
	private int pageh = 480;
	
	
	private int rowgap = 16;
	private int colgap = 16;
	
	private Sprite openSprite;
	private Sprite frameSprite;
	
	private TextureRegion titleRegion;
	
	float time_flag = 0;
	float flySumTime = 0.8f;
	
	/**
	 * Selects which saved level data is read, and is sent back with each tile click.
	 */
	private String mode;
	
	private Sprite starSprite;
	
	
	private BitmapFont levelBitmapFont;
	
	private ZFQScreenListen listen;
	
	boolean backclick = false;
	
	Vector3 newVector3 = new Vector3();
	
	public ZFQLevelScreen(ZFQScreenListen vlisten,SimpleAssetManager asset,String vmode) {
		this.listen = vlisten;
		this.batch = new SpriteBatch();
		this.assetManager = asset;
		this.mode = vmode;
	}

	
	public void layout(){
		pageCameraPne = new PageCameraPne(page_count,row,col,new PageListen() {
			
			@Override
			public void clickItem(int id) {
				listen.ScreenClickIdEvent(mode, id);
				//播放声音
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}

			@Override
			public void clickDown() {
			}

			@Override
			public void clickBack() {
				listen.back();
				//播放声音
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}
		});
		levelBitmapFont = this.assetManager.getFont("FinishFont");
		Sprite s1 = assetManager.createSprite("stage", "star1");
		Sprite open = assetManager.createSprite("MainScreen", "level1");
		Sprite frame = assetManager.createSprite("MainScreen", "level2");
		pageCameraPne.initBackground(assetManager.createSprite("MainScreen", "background"));
		pageCameraPne.initBackRegion(this.assetManager.createSprite("stage", "back1"), this.assetManager.createSprite("stage", "back2"));
		pageCameraPne.initPageSprite(this.assetManager.createSprite("MainScreen", "page1"), this.assetManager.createSprite("MainScreen", "page2"));
		pageCameraPne.setPageFont(this.assetManager.getSpriteFont("ShopNumberFont"));
		float ww = frame.getRegionWidth();
		float hh = frame.getRegionHeight();
		openSprite = new Sprite();
		openSprite.setRegion(open);
		openSprite.setSize(open.getRegionWidth(), open.getRegionWidth());
		frameSprite = new Sprite();
		frameSprite.setRegion(frame);
		frameSprite.setSize(ww, hh);
		starSprite = new Sprite(s1);
		
		// Margins that center the grid on a page. For a frame 200 wide, (800 - 3*200 - 2*16)/2 =
		// 84 on each side; bh does the same vertically.
		int bw = (pagew-col*frame.getRegionWidth()-(col-1)*colgap)/2;
		int bh = (pageh-row*frame.getRegionHeight()-(row-1)*rowgap)/2;
		
		int num = 1;
		for(int i = 0;i<page_count;i++){
			for(int j = 0;j<row;j++){
				for(int k = 0;k<col;k++){
					ZFQLevelSprite tempSprite = new ZFQLevelSprite(frameSprite,openSprite,starSprite,num);
					// x steps by frame width plus colgap per column and by pagew per page. y is
					// counted down from the top edge, so row 0 sits highest: with a frame 100
					// high, row 0 is at 480 - 100 - bh.
					tempSprite.setXY(k*frame.getRegionWidth()+k*colgap+bw+i*pagew, pageh-(j+1)*frame.getRegionHeight()-j*rowgap-bh);
					this.pageCameraPne.add(tempSprite, i, j, k,rowgap ,colgap);
					num++;
				}
			}
		}
		// Unlock state is applied here once, and again in every show.
		layoutOpen();
	}
	
	public void layoutOpen(){
		int[] levdataStrings = Settings.inst().getLevelData(mode);
		ArrayList<PageCameraItem> temp = pageCameraPne.getItems();
		int num = 1;
		for(int i = 0;i<page_count;i++){
			for(int j = 0;j<row;j++){
				for(int k = 0;k<col;k++){
					//设置 是否开启
					PageCameraItem tempSprite = temp.get(num-1);
					boolean open = false;
					// A level opens only when the saved data has an entry for it and that entry is
					// non-negative; a level past the end of the array stays locked.
					if( num-1 < levdataStrings.length && levdataStrings[num-1] >= 0 )open = true;
					tempSprite.valid = open;
					num++;
				}
			}
		}
	}
	
	@Override
	public void render(float delta) {
		pageCameraPne.update(delta);
		// The camera is read each frame after update, so the batch draws with the position the
		// pane has just computed.
		this.batch.setProjectionMatrix(this.pageCameraPne.camera.combined);
		batch.begin();
		pageCameraPne.render(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Takes input back each time the screen appears, then refreshes unlock state so levels
		// opened since the last visit show as playable.
		Gdx.input.setInputProcessor(this);
		layoutOpen();
		pageCameraPne.show();
		ZFQZumaGame.actionResolver.hidePause();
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

	@Override
	public void dispose() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		pageCameraPne.touchDown(screenX,screenY, pointer, button);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		pageCameraPne.touchUp(screenX, screenY, pointer, button);
		// Only touch-up is reported to libGDX as handled; touchDown and touchDragged return false
		// after forwarding.
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		pageCameraPne.touchDragged(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}




}
