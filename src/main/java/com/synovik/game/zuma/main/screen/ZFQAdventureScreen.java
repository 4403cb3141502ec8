/*
 * Builds the adventure map screen: a tall background with 192 level markers placed along a rail
 * path, 15 clouds, a back button and a continue button, all inside one 480x800 stage whose camera
 * is rotated. The constructor loads the rail and runs init once to create every actor. Each show
 * then calls updateMarker, which finds the first unfinished level in the saved adventure data,
 * scrolls the stage and sets the clouds, and then animationLevels, which walks a pointer along the
 * markers up to that level and checks them. Continue, back and Escape pass control to the screen
 * listener to start a level or leave.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.my.ui.core.tool.ActionFinishRun;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.my.ui.core.tool.UiSpriteListen;
import com.synovik.game.zuma.lib.engine.ZFQRail;
import com.synovik.game.zuma.lib.level.ZFQLevel;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQAdventureScreen implements Screen ,UiSpriteListen{
	private MyStage stage;
	private SimpleAssetManager si;
	private ZFQScreenListen clickListen;
	private ZFQRail rail;
	/**
	 * Height of the scrolling background; init places it at y = 800 - MAP_HEIGHT so its top meets
	 * the top of the view and the rest lies below, reached through the stage offsets set in
	 * updateMarker.
	 */
	public static int MAP_HEIGHT = 2002;
	public static final int MENU_ITEM_BEGIN = 1;
	public static final String MODE_SCREEN_BACK="mode_back";
	public static final String MODE_SCREEN_LEVEL="mode_level";
	public static final String ADVENTURE_SCREEN_LEVEL="adventure_con";
	/**
	 * Zero-based index of the level to play next; playGame and clickedJsonSprite pass it on as
	 * lastLevel + 1.
	 */
	private int lastLevel = 0;
	ImageButton back;
	Image con;
	Image nowImage;
	/**
	 * Rail distance between neighbouring markers, one entry per group of twelve levels, so later
	 * groups are spread wider apart.
	 */
	int[] LEN = { 47, 57,53,70,59,65,62,56,55,55,70,80,78,65,105,105};
	ArrayList<ImageButton> levelsArrayList = new ArrayList<ImageButton>();
	private static final int cloud = 15;

	/**
	 * Equals 16 groups of 12 markers, which is how many buttons init adds to levelsArrayList.
	 */
	private static final int alllevel = 192;
	/**
	 * Levels per group; updateMarker divides lastLevel by this to choose how many clouds to clear
	 * and how far to scroll.
	 */
	private static final int cloudLevel = 12;
	Image[] colundImage = new Image[cloud];
	
	public ZFQAdventureScreen(ZFQScreenListen click,SimpleAssetManager s) {
		si = s;
		clickListen = click;
		ZFQLevel level = new ZFQLevel("data/sc/lt/map3");
		level.stHW(alllevel*5 +50);
		// The marker positions in init and the pointer start in animationLevels are both read from
		// this rail.
		rail =  level.getRail(1,-1);
		stage = new MyStage(480, 800,false);
        // Rotating the camera by 270 degrees shows the portrait 480x800 stage on a landscape
        // display; resize matches this with an 800x480 world.
        stage.getCamera().rotate(270, 0, 0, 1);
        stage.getCamera().update(); 
		init(s);
	}

	public void init(SimpleAssetManager s) {
		Table backTable = new Table();
		backTable.setBounds(0, 0, 480, 800);
		backTable.setSize(480, 800);
		Image backImage = s.newImage("Adb");
		backImage.setSize(480, MAP_HEIGHT);
		backTable.addActor(backImage);
		// Moves the tall image down so its top edge lines up with the top of the 800-high table.
		backImage.setPosition(0, 800-MAP_HEIGHT);
		back = new ImageButton(new SpriteDrawable(s.createSprite("Adventure", "back1")),
				new SpriteDrawable(s.createSprite("Adventure", "back2")));
		back.setOrigin(back.getWidth()/2,back.getHeight()/2);
		back.setPosition(0, 620);
		back.addListener(new ZFQAutoClick() {
			public void clicked(InputEvent event, float x, float y) {
				// Fading the stage out first and only then calling back lets the fade finish
				// before the listener switches screens.
				stage.addAction(Actions.sequence(Actions.fadeOut(0.3f),Actions.run(new Runnable() {					
				public void run() {
					clickListen.back();
					ZFQZumaGame.SOUND_POOL.playSound(18);
					}
				})));
				
			}
		});
		con = new Image(s.createSprite("Adventure", "continue1"));
		con.setOrigin(con.getWidth()/2,con.getHeight()/2);
		con.setPosition(0, 320);
		con.addListener(new ZFQAutoClick2(){
			public void clicked(InputEvent event, float x, float y) {
				stage.addAction(Actions.sequence(Actions.fadeOut(0.3f),Actions.run(new Runnable() {					
				public void run() {
					playGame();
					}
				})));
			}});
		stage.addActor(backTable);
		int len = rail.getLastPos();
		int sLen = 0;
		ImageButton sImage;
		ImageButton.ImageButtonStyle style1 = new ImageButton.ImageButtonStyle();
		style1.up = new SpriteDrawable(s.createSprite("Adventure","redsmall"));
		style1.down = new SpriteDrawable(s.createSprite("Adventure","redsmall"));
		style1.checked = new SpriteDrawable(s.createSprite("Adventure","greensmall"));
		ImageButton.ImageButtonStyle style2 = new ImageButton.ImageButtonStyle();
		style2.up = new SpriteDrawable(s.createSprite("Adventure","redlarge"));
		style2.down = new SpriteDrawable(s.createSprite("Adventure","redlarge"));
		style2.checked = new SpriteDrawable(s.createSprite("Adventure","greenlarge"));
		// Placement loop: each marker goes at the rail position for the current distance sLen,
		// which then grows by the group's LEN. Example: group 0 puts markers at 0, 47, 94 and on
		// to 517, so group 1's large marker lands at 12 * 47 = 564. The last inner marker of group
		// 15 uses the large style, so the map ends on a large marker.
		int delt = len/72 ;
		// one large marker per group, followed by eleven small ones spaced by the group's LEN
		for(int i = 0 ; i<16;i++){
			sImage = new ImageButton(style2);
			backTable.addActor(sImage);
			float[] pos = rail.getPosition(sLen);
			sLen +=LEN[i];
			sImage.setPosition(pos[0],pos[1]);
			sImage.setRotation(pos[2]);
			levelsArrayList.add(sImage);
			if(i==16){
				break;
			}
			for(int j = 0; j<11;j++){
				if(i==15 && j==10){
					sImage = new ImageButton(style2);
				}else{
					sImage = new ImageButton(style1);
				}
				levelsArrayList.add(sImage);
				backTable.addActor(sImage);
				// The rotation is taken from pos before pos moves on, so each small marker gets
				// the angle of the rail point before it.
				sImage.setRotation(pos[2]);
				pos = rail.getPosition(sLen);
				sLen +=LEN[i];
				sImage.setPosition(pos[0],pos[1]);	
			}
			
		}
		Image n = new Image(s.createSprite("Adventure","now"));
		nowImage = n;
		backTable.addActor(nowImage);
		nowImage.setSize(46, 30);
		nowImage.setOrigin(23, 15);
		nowImage.setPosition(-100, -100);

		Image yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(265, 404);
		colundImage[0] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(286, 213);
		colundImage[1] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(146, 291);
		colundImage[2] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(88, 103);
		colundImage[3] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(208, 68);
		colundImage[4] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(88, -130);
		colundImage[5] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(208, -146);
		colundImage[6] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(60, -380);
		colundImage[7] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(175, -390);
		colundImage[8] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(260, -550);
		colundImage[9] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(45, -570);
		colundImage[10] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(45, -770);
		colundImage[11] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(260, -750);
		colundImage[12] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(20, -1100);
		colundImage[13] = yun;
		backTable.addActor(yun);
		yun = new Image(s.createSprite("Adventure","yun"));
		yun.setPosition(260, -1050);
		colundImage[14] = yun;
		backTable.addActor(yun);
		// Clouds begin hidden and ignore touches, so markers under them can still be clicked;
		// updateMarker chooses which clouds to show.
		for(int i = 0;i<colundImage.length;i++){
			colundImage[i].setVisible(false);
			colundImage[i].setTouchable(Touchable.disabled);
		}
		stage.setBeginButtonActor(con);
		stage.hide();
		// back and con are added to the table last so they are drawn above the markers and clouds.
		backTable.addActor(back);
		backTable.addActor(con);
		
		
	}	
	public void animationLevels(){
		// Clears the pointer's earlier actions and unchecks every marker so repeated shows start
		// the walk from scratch.
		nowImage.clearActions();
		for (int i = 0; i < levelsArrayList.size(); i++) {
			ImageButton button = levelsArrayList.get(i);
			button.setChecked(false);
		}
		SequenceAction set = Actions.sequence();
		ArrayList<float[]> arrayList = rail.getRailData();
		nowImage.setPosition(rail.getRailData().get(0)[0], rail.getRailData().get(0)[1]);
		set.addAction(Actions.delay(0.9f));
		// After a 0.9 s delay the pointer jumps from marker to marker, 1/30 s per step, and each
		// step checks that marker so its style turns green. The loop relies on the rail data
		// holding at least lastLevel + 1 entries.
		for (int i = 0; i <= lastLevel; i++) {
			ImageButton button = levelsArrayList.get(i);
			set.addAction(Actions.moveTo(button.getX()+5, button.getY()-4, 1/30f));
			set.addAction(Actions.run( new ActionFinishRun(button,arrayList.get(i)){
				@Override
				public void run(){
					((ImageButton)getActor()).setChecked(true);
				}
			}));
		}
		nowImage.addAction(set);	
		// A repeat count of -1 runs the pulse forever, scaling between 1.2 and 0.8 with one second
		// per half.
		nowImage.addAction(Actions.repeat(-1,
				Actions.sequence( Actions.scaleTo(1.2f, 1.2f, 1f),
					         Actions.scaleTo(0.8f, 0.8f, 1f))));
	}
	public void updateMarker(){
		int[] data = Settings.inst().getLevelData("adventure");
		lastLevel = 0;
		boolean allfinish = false;
		if(data.length>=1){
			// lastLevel becomes the first level whose saved value is 0 or less; if none is, every
			// level is done and lastLevel is 191. The loop reads 192 entries, so any non-empty
			// data array needs at least that many; an empty array leaves lastLevel at 0.
			for(int i =0;i<alllevel;i++){
				if(data[i]<=0){
					allfinish  = true;
					lastLevel = i;
					break;
				}
			}
			if(!allfinish){
				lastLevel = 0;
				lastLevel = alllevel-1;
			}
			if(lastLevel>=alllevel || lastLevel<0){ 
				lastLevel =0;
			}
		}
		
		// The group index is decremented before both checks. Example: lastLevel 70 gives 5, then
		// 4, so no scroll; 72 gives 6, then 5, so the stage shifts by 800; 156 gives 13, then 12,
		// and the second branch replaces the offset with MAP_HEIGHT - 800.
		int currentcolund = (lastLevel)/cloudLevel;	
		if((--currentcolund)>=5){
			stage.setOffy(800);
			stage.hide2(MAP_HEIGHT-800);	
			// The back button moves down by the same amount as the scroll so it stays in the same
			// place on screen.
			back.setPosition(0, 620-800);
		}
		if((currentcolund)>=12){
			stage.setOffy(MAP_HEIGHT-800);
			stage.hide2(800);		
			back.setPosition(0, 620-MAP_HEIGHT+800);
		}
		// Clouds 0 through currentcolund fade out one after another, cloud 0 over 1.6 s and each
		// later cloud 0.8 s longer; the rest are shown. Below level 12 currentcolund is -1, so
		// every cloud is shown.
		for(int i=0;i<cloud;i++){
			if(currentcolund>= i && currentcolund>=0 && currentcolund < cloud){
				colundImage[i].getColor().a =1;
				colundImage[i].addAction(Actions.fadeOut(1.6f+i*0.8f));
			}else{
				colundImage[i].setVisible(true);
			}		
		}
	}
	public void playGame(){
		// The level number sent and the reload range both start at lastLevel + 1, and the range
		// runs LOAD_SIZE levels past it.
		clickListen.ScreenClickIdEvent(ADVENTURE_SCREEN_LEVEL,lastLevel+1);
		ZFQLevel.setLevelPage(9);
		clickListen.reloadStage("adventure",lastLevel+1,lastLevel+1+ZFQZumaGame.LOAD_SIZE);
		ZFQZumaGame.SOUND_POOL.playSound(18);
	}
	public void layout() {
	}
	public void render(float delta) {
		// While Escape is held the frame is not drawn, and back is requested on every such frame.
		if(Gdx.input.isKeyPressed(Input.Keys.ESCAPE)){
			clickListen.back();
		}else{
			stage.act();
			stage.draw();	
		}	
	}
	public void resize(int width, int height) {
		stage.getViewport().setWorldSize(800, 480);
		stage.getViewport().update(width, height);

	}
	public void show() {
		// Input goes to the stage only after the 0.3 s fade-in, so taps during the fade are
		// ignored.
		stage.addAction(Actions.sequence(Actions.fadeIn(0.3f),Actions.run(new Runnable() {				
		public void run() {
			Gdx.input.setInputProcessor(stage);
			}
		})));
		// updateMarker must run first because animationLevels walks up to the lastLevel it sets.
		updateMarker();
		animationLevels();
		if (ZFQZumaGame.actionResolver != null) {
			ZFQZumaGame.actionResolver.hidePause();
		}
	}

	public void hide() {
		stage.hide();
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
		rail.dispose();
		stage.dispose();
	}

	@Override
	public void clickedJsonSprite(UiSprite s) {
		if(s.getName().equals("adventure")){
			clickListen.ScreenClickIdEvent(ADVENTURE_SCREEN_LEVEL,lastLevel+1);
			// Unlike playGame, this reload range runs 5 levels past the start, and it leaves the
			// level page unchanged.
			clickListen.reloadStage("adventure",lastLevel+1,lastLevel+1+5);
			ZFQZumaGame.SOUND_POOL.playSound(18);
		}else if(s.getName().equals("back")){
			clickListen.back();
			ZFQZumaGame.SOUND_POOL.playSound(18);
		}
	}
	public void showBack(){

	}
	public Screen getLastModeScreen(){
		return this;
	}

}
