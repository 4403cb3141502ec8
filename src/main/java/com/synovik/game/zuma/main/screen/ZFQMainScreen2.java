/*
 * Builds the main menu as a scene2d Stage and routes its taps either to the ZFQScreenListen
 * callback or to the platform hooks on ZFQZumaGame.actionResolver. The constructor creates the
 * stage, points input at it and calls init, which places every actor on a 480x800 background
 * table. Buttons that leave the menu fade the whole stage out first, and only then report to the
 * listener. show fades the stage back in and returns input to it. render keeps the two legend
 * buttons in step with the static ZFQZumaGame.legend flags, while the music, sound and color
 * toggles keep Settings and their checked state in step.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.my.ui.core.tool.ActionTool;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.map.ZFQMapRender;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

public class ZFQMainScreen2 implements Screen, UiSpriteListen{
	
	private Stage stage;
	public ZFQScreenListen listen;
	public static final int MENU_ITEM_BEGIN = 1;
	public static final String MAIN_SCREEN_HIDE = "main_hide";
	
	public static final String HELP = "help";
	
	float time = 0.4f;
	
	private ImageButton musicButton,colorButton;
	private static final String BALL_STRING = "ballstate";
	private ImageButton soundButton;
	/**
	 * Sent with MAIN_SCREEN_HIDE by the adventure button and with HELP by the help button. It
	 * starts at 0 and is never reassigned in this class, while challenge sends 1 instead.
	 */
	int clickid = 0;
	
	/**
	 * Added to the x and y of most menu buttons. For example, the adventure button lands at x
	 * 170+56=226 and y 90-22=68.
	 */
	float offsetx = 56;
	float offsety = -22;
	
	Image noadButton;
	Image legendButton;
	Image legendButton2;
	Image lightImg;
	Image lightImg2;
	
	/**
	 * Cleared on the first show; nothing in this class reads it after that.
	 */
	boolean init = true;
	public ZFQMainScreen2(ZFQScreenListen _listen,SimpleAssetManager _assetManager,boolean showad){
		listen = _listen;
		// Actors are laid out in a 480x800 portrait space, and the camera is then turned 270
		// degrees about the z axis so that layout is drawn rotated.
		stage = new Stage(new StretchViewport(480, 800));
		stage.getCamera().rotate(270, 0, 0, 1);
		stage.getCamera().update();
		// Gives the stage taps at once; show sets it again after its fade-in.
		Gdx.input.setInputProcessor(stage);
		init(_assetManager);
		// Runs after init because init is what creates noadButton.
		if(!showad)
		noadButton.setVisible(false);
	}

	@Override
	public void render(float delta) {
		// Checked every frame, but visibility is changed only when it differs from the flag, so
		// each legend button and its light appear and vanish together.
		if(ZFQZumaGame.legend){
			if(!legendButton.isVisible()){
				legendButton.setVisible(true);
				lightImg.setVisible(true);
			}
		}
		else{
			if(legendButton.isVisible()){
				legendButton.setVisible(false);
				lightImg.setVisible(false);
			}
				
		}
		
		if(ZFQZumaGame.legend2){
			if(!legendButton2.isVisible()){
				legendButton2.setVisible(true);
				lightImg2.setVisible(true);
			}
		}
		else{
			if(legendButton2.isVisible()){
				legendButton2.setVisible(false);
				lightImg2.setVisible(false);
			}
				
		}
		
		// Actions such as the fades advance in act before the frame is drawn.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The world size is swapped to 800x480 to match the rotated camera before the viewport is
		// refitted to the window.
		stage.getViewport().setWorldSize(800, 480);
		stage.getViewport().update(width, height);
	}

	@Override
	public void show() {
		// Guarded because the resolver may be unset, as every actionResolver call in this class
		// is.
		if(ZFQZumaGame.actionResolver != null){
			ZFQZumaGame.actionResolver.hidePause();
		}
		if(init){
			init = false;
		}
		// The stage alpha drops to zero when a button fades it out, so this restores it. Input
		// returns to the stage only after the 0.3 s fade ends, so taps during the fade go to
		// whatever processor was set before.
		stage.addAction(Actions.sequence(Actions.fadeIn(0.3f),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						Gdx.input.setInputProcessor(stage);
					}
				})))	;
		// Both toggles are re-read from Settings each time the screen is shown.
		musicupdate();
		soundupdate();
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
		// Removes all actors and pending actions from the stage.
		stage.clear();
	}
	
	
	
	public void init(SimpleAssetManager _assetManager){
		Table mainTable = new Table();
		mainTable.setPosition(0, 0);
		mainTable.setSize(480, 800);
		mainTable.setBackground(new SpriteDrawable(_assetManager.createSprite("sprite", "Main")));
		
		noadButton = new Image(_assetManager.createSprite("Menu", "noad1"));
		noadButton.setOrigin(noadButton.getWidth()/2, noadButton.getHeight()/2);
		// The later setOrigin(30, 83) replaces the origin set from the image size; it is the
		// centre of the 60x166 bounds.
		noadButton.setBounds(410, 620, 60, 166);
		noadButton.setOrigin(30, 83);
		noadButton.addListener(new ZFQAutoClick(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(ZFQZumaGame.actionResolver != null)
					ZFQZumaGame.actionResolver.noAd();
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}
		});
		
		noadButton.addAction(ActionTool.getHeartSmall(noadButton));
		float x = 405;
		float y = 173;

		legendButton = new Image(_assetManager.createSpritePath("sprite/Legend"));
		legendButton.setOrigin(legendButton.getWidth()/2, legendButton.getHeight()/2);
		legendButton.setBounds(380, 160, 83, 88);
		// Centring at (405, 178) replaces the 380,160 corner given by setBounds, so only the 83x88
		// size from setBounds is kept.
		legendButton.setPosition(x, y + 5 , Align.center);
		legendButton.setOrigin(41, 44);
		legendButton.addListener(new ZFQAutoClick(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(ZFQZumaGame.actionResolver != null)
					ZFQZumaGame.actionResolver.showGooglePlay();
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}
		});
		legendButton.addAction(ActionTool.getHeartSmall(noadButton));
		
		lightImg = new Image(_assetManager.createSpritePath("sprite/Light"));
		lightImg.setOrigin(Align.center);
		// The light is centred at (405, 173), 5 units below the legend button's centre, so it sits
		// behind and slightly under it.
		lightImg.setPosition(x, y ,Align.center);
		ActionTool.shakeSlow(lightImg);


		x = 405;
		y = 333;

		legendButton2 = new Image(_assetManager.createSpritePath("sprite/Legend2"));
		legendButton2.setOrigin(legendButton2.getWidth()/2, legendButton2.getHeight()/2);
		float ww = 70 , hh = 70;
		legendButton2.setBounds(380, 160, ww, hh);
		// As with the first legend button, only the 70x70 size survives, and the button is centred
		// at (405, 338) above its light at (405, 333).
		legendButton2.setPosition(x, y + 5 , Align.center);
		legendButton2.setOrigin(ww/2, hh/2);
		legendButton2.addListener(new ZFQAutoClick(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(ZFQZumaGame.actionResolver != null)
					ZFQZumaGame.actionResolver.facebookSignin();
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}
		});
		
		legendButton2.addAction(ActionTool.getHeartSmall(noadButton));
		
		lightImg2 = new Image(_assetManager.createSpritePath("sprite/Light"));
		lightImg2.setOrigin(Align.center);
		lightImg2.setPosition(x, y ,Align.center);
		ActionTool.shakeSlow(lightImg2);

		Image adventureButton = new Image(_assetManager.createSprite("Menu","adventure"));
		adventureButton.setOrigin(adventureButton.getWidth()/2, adventureButton.getHeight()/2);
		adventureButton.setBounds(170 + offsetx, 90+offsety, 84, 142);
		adventureButton.setOrigin(42, 71);
		adventureButton.addListener(new ZFQAutoClick(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The listener is told only after the 0.3 s fade-out, so the menu has fully faded
				// before another screen takes over.
				stage.addAction(Actions.sequence(Actions.fadeOut(0.3f),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								listen.ScreenClickIdEvent(MAIN_SCREEN_HIDE, clickid);
								ZFQZumaGame.SOUND_POOL.playSound(18);
							}
						})));
			}
		});
		
		
		Image challengeButton = new Image(_assetManager.createSprite("Menu","challenge"));
		challengeButton.setOrigin(challengeButton.getWidth()/2, challengeButton.getHeight()/2);
		// Unlike the adventure button, it keeps its image's own size, placed at (145, 57).
		challengeButton.setPosition(89+offsetx, 79 + offsety);
		challengeButton.addListener(new ZFQAutoClick(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stage.addAction(Actions.sequence(Actions.fadeOut(0.3f),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								challenge();
							}
						})));
			}
		});
		
		Image moreButton = new Image(_assetManager.createSprite("Menu","more"));
		moreButton.setOrigin(moreButton.getWidth()/2, moreButton.getHeight()/2);
		moreButton.setPosition(12 + offsetx, 92 + offsety);
		moreButton.addListener(new ZFQAutoClick(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opens the platform hook directly, with no fade and no change of screen.
				if(ZFQZumaGame.actionResolver != null)
					ZFQZumaGame.actionResolver.showMore();
			}
		});
		
		musicButton = new ImageButton(
				new SpriteDrawable(_assetManager.createSprite("Menu", "music")),
				new SpriteDrawable(_assetManager.createSprite("Menu", "music1")),
				new SpriteDrawable(_assetManager.createSprite("Menu", "music1")));
		
		musicButton.setPosition(35 +offsetx, 615 + offsety);
		musicButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The ImageButton has already flipped its checked state when this runs, and
				// checked means off. So the new music state is the negation, and musicupdate then
				// re-syncs the button from Settings.
				Settings.inst().setMusicState(!musicButton.isChecked());
				musicupdate();
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}
		});
		
		
		soundButton = new ImageButton(
				new SpriteDrawable(_assetManager.createSprite("Menu", "sound")),
				new SpriteDrawable(_assetManager.createSprite("Menu", "sound1")),
				new SpriteDrawable(_assetManager.createSprite("Menu", "sound1")));
		
		soundButton.setPosition(40 + offsetx, 714+ offsety);
		soundButton.setOrigin(42, 71);

		soundButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Same inverted convention as the music toggle: checked means sound off.
				Settings.inst().setSoundState(!soundButton.isChecked());
				soundupdate();
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}
		});
		
		
		
		colorButton = new ImageButton(
				new SpriteDrawable(_assetManager.createSprite("Menu", "color1")),
				new SpriteDrawable(_assetManager.createSprite("Menu", "color2")),
				new SpriteDrawable(_assetManager.createSprite("Menu", "color2")));
		
		colorButton.setPosition(40 + offsetx, 322+ offsety);
		colorButton.setOrigin(42, 71);
		colorButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unlike music and sound, checked here means on. It is stored under "ballstate"
				// and mirrored into ZFQBall.COLOR_BALL.
				Settings.inst().setBooleanValue(BALL_STRING, colorButton.isChecked());
				ZFQBall.COLOR_BALL = colorButton.isChecked();
			}
		});
		// Restores the saved choice, which defaults to unchecked, and applies it to ZFQBall before
		// any game starts.
		boolean flag = Settings.inst().getBooleanValue(BALL_STRING, false);
		colorButton.setChecked(flag);
		ZFQBall.COLOR_BALL = colorButton.isChecked();
		
		
		Image help = new Image(_assetManager.createSprite("Menu","help"));
		help.setPosition(50 + offsetx, 512 + offsety);
		help.setOrigin(help.getWidth()/2, help.getHeight()/2);
		help.addListener(new ZFQAutoClick(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stage.addAction(Actions.sequence(Actions.fadeOut(0.3f),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								listen.ScreenClickIdEvent(HELP, clickid);
								ZFQZumaGame.SOUND_POOL.playSound(18);
							}
						})));
				
			}
		});
		
		stage.addActor(mainTable);
		// noadButton goes straight onto the stage, not the table, and only when
		// ZFQMapRender.render_right is set, so it draws above the table.
		if(ZFQMapRender.render_right)
		stage.addActor(noadButton);
		
		// Each light is added before its legend button so the button draws over it.
		mainTable.addActor(lightImg);
		mainTable.addActor(legendButton);
		
		
		mainTable.addActor(lightImg2);
		mainTable.addActor(legendButton2);
		
		mainTable.addActor(adventureButton);
		mainTable.addActor(challengeButton);
		mainTable.addActor(moreButton);
		mainTable.addActor(musicButton);
		mainTable.addActor(soundButton);
		mainTable.addActor(colorButton);
		mainTable.addActor(help);
		
	}
	/**
	 * Called after the challenge button's fade-out. It reports MAIN_SCREEN_HIDE with id 1, where
	 * the adventure button sends clickid, and plays pool index 18, the same sound
	 * ZFQMyGameSound.playButton uses.
	 */
	public void challenge(){
		int []datas = Settings.inst().getLevelData("adventure");
		if (datas != null && datas[67] > 1 || ZFQZumaGame.actionResolver != null) {
			
		}
		listen.ScreenClickIdEvent(MAIN_SCREEN_HIDE, 1);
		ZFQZumaGame.SOUND_POOL.playSound(18);
	}
	
	public void adventure(){
		
	}
	
	public void more(){
		
	}
	
	
	@Override
	public void clickedJsonSprite(UiSprite sprite) {
		
	}
	
	public void showBack(boolean flag){
		
	}
	
	public void layout(){
		
	}
	/**
	 * The button is checked when sound is off, matching the convention its click listener relies
	 * on.
	 */
	void soundupdate(){
		if (Settings.inst().soundOpen()) {
			soundButton.setChecked(false);
		}
		else {
			soundButton.setChecked(true);
		}
	}
	void musicupdate(){
		if (Settings.inst().musicOpen()) {
			musicButton.setChecked(false);
		}
		else {
			musicButton.setChecked(true);
		}
	}
	
	public void initAnimation(){
	}


}
