/*
 * Level select screen: twenty pages of twelve level buttons in a ZFQPageScrollPane on an 800 by
 * 480 stage, with a back image, a page counter and a legend button. Buttons start with the locked
 * style and hidden contents. levelUpdate runs from show and reads saved level data from Settings.
 * It switches unlocked buttons to the open style, reveals their number and shows earned stars. A
 * click on an open button reports its number through ScreenClickIdEvent, and each snap of the
 * scroll pane updates the page counter through goPage.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.my.ui.core.tool.ActionTool;
import com.my.ui.core.tool.ActorSprintFont;
import com.my.ui.core.tool.HActorSprintFont;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.synovik.game.zuma.lib.engine.ZFQGameConstant;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQScrollLevelScreen implements Screen {
	/**
	 * 绘图舞台
	 */
	private Stage stage;
	/**
	 * 主体
	 */
	private ZFQPageScrollPane scrollPane;
	/**
	 * 页码
	 */
	private ActorSprintFont actorSprintFont;

	Button.ButtonStyle bsButtonStyle;
	Button.ButtonStyle bsButtonStyleOpen;

	private ZFQScreenListen listen;

	int height = 495;

	public ZFQScrollLevelScreen(ZFQScreenListen l,
			SimpleAssetManager assetManager) {
		listen = l;
		init(assetManager);
	}

	/**
	 * Every level button in creation order, so index k holds the button named k + 1.
	 */
	ArrayList<Button> levels = new ArrayList<Button>();
	boolean init = true;

	/**
	 * Reused by goPage so the counter text is rebuilt in place on each page change.
	 */
	com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();

	public void init(SimpleAssetManager assetManager) {
		Table baseTable = new Table();
		baseTable.setBounds(0, 0, 800, 480);
		baseTable.setBackground(new TextureRegionDrawable(assetManager
				.createSprite("sprite", "Lb")));

		int hgap = 5;
		int lr = 25;
		// 初始化滚动窗体
		scrollPane = new ZFQPageScrollPane(new ZFQPageScrollPane.Page() {
			@Override
			public void pageChanged(int p) {
				goPage(p);
			}
		});
		scrollPane.setFillParent(true);
		scrollPane.setFlingTime(0.06f);
		// 初始化按钮样式0
		bsButtonStyle = new Button.ButtonStyle();
		bsButtonStyle.up = new TextureRegionDrawable(
				assetManager.createSprite("Menu", "level_lock"));
		bsButtonStyle.down = new TextureRegionDrawable(
				assetManager.createSprite("Menu", "level_lock"));
		bsButtonStyle.checked = new TextureRegionDrawable(
				assetManager.createSprite("Menu", "level_lock"));

		// Open look, set by levelUpdate when a level unlocks.
		bsButtonStyleOpen = new Button.ButtonStyle();
		bsButtonStyleOpen.up = new TextureRegionDrawable(
				assetManager.createSprite("Menu", "level"));
		bsButtonStyleOpen.down = new TextureRegionDrawable(
				assetManager.createSprite("Menu", "level"));
		bsButtonStyleOpen.checked = new TextureRegionDrawable(
				assetManager.createSprite("Menu", "level"));
		// idx runs across all pages, numbering the buttons 1 to 240 in the order they are added.
		int idx = 0;
		for (int i = 0; i < 20; i++) {

			Table pageTable = new Table();// 一个页
			int col = 1;
			int row = 1;

			for (int j = 0; j < 12; j++) {
				// Breaks after the fourth and eighth button give each page three rows of four.
				if (j == 4 || j == 8 || j == 12) {// 换一行第一列
					pageTable.row();// 新加的一行
					col = 1;
					row++;
				}

				idx += 1;
				int p;
				if (col == 3) {
					p = row + 4;
				} else if (col == 4) {
					p = row;
				} else {
					p = row + 8;
				}
				int levelNum = p + i * 12;

				// The button's name and label are idx, so page i holds levels 12 * i + 1 to 12 * i
				// + 12.
				Button button = createButton(idx, assetManager, bsButtonStyle);
				button.setRotation(90);
				button.setOrigin(Align.center);
				// A Group's rotation is only drawn when transform is on.
				button.setTransform(true);
				pageTable.add(button).pad(hgap, lr, hgap, lr);
				levels.add(button);

				col++;
			}

			pageTable.setSize(800, 480);
			scrollPane.addPage(pageTable);
		}

		// All positions on this screen are in these 800 by 480 virtual units, stretched to the
		// window.
		stage = new Stage(new StretchViewport(800, 480));
		stage.addActor(baseTable);
		// Added after the background so the pages draw over it.
		stage.addActor(scrollPane);
		stage.getCamera().update();

		// 返回
		Image back = new Image(assetManager.createSprite("Menu", "back2"));
		back.setPosition(32, 398);
		back.setOrigin(Align.center);
		back.setRotation(90);
		back.addListener(new ZFQAutoClick() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Fades the whole stage out before leaving; show fades it back in.
				stage.addAction(Actions.sequence(Actions.fadeOut(.3f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								listen.back();
								ZFQZumaGame.SOUND_POOL.playSound(18);
							}
						})));
			}
		});
		stage.addActor(back);

		Table table = new Table();
		table.setSize(480, 800);

		//------------------------------------------------------------------------------//

		Sprite pageSprite = assetManager.createSprite("Menu", "page");
		Image page = new Image(new TextureRegion(pageSprite, 0, 0, 23, height));

		// (800 - 495) / 2 is integer division, giving a Y of 152.
		page.setPosition(70, (800 - height) / 2);

		float x = 695;
		float y = 377;

		// legend2
		legendButton2 = new Image(assetManager.createSpritePath("sprite/Legend2"));
		legendButton2.setOrigin(legendButton2.getWidth() / 2f,legendButton2.getHeight() / 2f);
		float ww = 72;
		float hh = 72;
		legendButton2.setBounds(380, 160, ww, hh);
		// Centres the 72 by 72 button on (695, 382), five units above the centre of the light
		// behind it.
		legendButton2.setPosition(x, y + 5, Align.center);
		legendButton2.setOrigin(ww / 2, hh / 2);
		legendButton2.addListener(new ZFQAutoClick() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (ZFQZumaGame.actionResolver != null)
					ZFQZumaGame.actionResolver.facebookSignin();
				ZFQZumaGame.SOUND_POOL.playSound(18);
			}
		});
		legendButton2.addAction(ActionTool.getHeartSmall(legendButton2));
		lightImg2 = new Image(assetManager.createSpritePath("sprite/Light"));
		lightImg2.setOrigin(Align.center);
		lightImg2.setPosition(x, y, Align.center);
		legendButton2.setRotation(90);
		lightImg2.setRotation(90);
		ActionTool.shakeSlow(lightImg2);

		// ---------------------------------------------------------------------------------------------//

		stage.addActor(table);

		table.setTransform(true);
		table.setOrigin(Align.center);
		table.setRotation(90);
		table.setX(160);
		table.setY(-166);

		// The light is added before the legend button, so it draws underneath.
		stage.addActor(lightImg2);
		stage.addActor(legendButton2);

		actorSprintFont = assetManager.getSpriteFont2("PageFont");
		actorSprintFont.setShowType(ActorSprintFont.FontShowType.CENTER);
		actorSprintFont.setTxt(new com.badlogic.gdx.utils.StringBuilder("01+23"));
		actorSprintFont.setPosition(370, 88);

		stage.addActor(actorSprintFont);

		// Replaces the placeholder text with "01+20".
		goPage(0);

	}

	private Image lightImg2;
	private Image legendButton2;

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * Shows the one-based page, with a leading zero below ten, over a fixed total of 20; page 0
	 * gives "01+20" and page 9 gives "10+20".
	 */
	public void goPage(int page) {
		int i = page + 1;
		builder.setLength(0);
		if (i < 10) {
			builder.append('0');
		}
		builder.append(i);
		builder.append('+');
		builder.append("20");
		actorSprintFont.setTxt(builder);
	}

	public Button createButton(final int i, SimpleAssetManager assetManager,
			Button.ButtonStyle bsButtonStyle) {

		Button levelTable = new Button(bsButtonStyle);

		// The name carries the level number; the click handler and levelUpdate parse it back.
		levelTable.setName(String.valueOf(i));

		levelTable.setHeight(92);

		HActorSprintFont actorSprintFont = new HActorSprintFont(
				assetManager.getSpriteFont("LevelS"));
		actorSprintFont.setNumber(i, false);

		int pad = 3;

		Table star = new Table();
		star.setTouchable(Touchable.disabled);
		// levelUpdate finds the star table by this name.
		star.setName("stars");
		levelTable.setWidth(86);
		star.row().left().padBottom(pad);
		Image star1 = new Image(new TextureRegionDrawable(
				assetManager.createSprite("Menu", "star")));
		star1.setName("star1");
		star.add(star1);

		star.row().left().padBottom(4);
		Image star2 = new Image(new TextureRegionDrawable(
				assetManager.createSprite("Menu", "star")));
		star2.setName("star2");
		star.add(star2);

		star.row().left().padBottom(1);
		Image star3 = new Image(new TextureRegionDrawable(
				assetManager.createSprite("Menu", "star")));
		star3.setName("star3");
		star.add(star3);
		levelTable.row();
		levelTable.add(star);

		Table testTable = new Table();
		// One-digit numbers get more top padding than longer ones.
		if (i < 10) {
			testTable.defaults().padLeft(12).padTop(38).padBottom(16);
		} else {
			testTable.defaults().padLeft(12).padTop(18).padBottom(16);
		}

		star1.setVisible(false);
		star2.setVisible(false);
		star3.setVisible(false);
		// The star and label tables ignore touches, so clicks land on the Button itself, which the
		// handler below requires.
		testTable.setTouchable(Touchable.disabled);
		if (i >= 100) {
			testTable.add(actorSprintFont).center().padBottom(40);
		} else {
			testTable.add(actorSprintFont);
		}
		levelTable.add(testTable).width(42);
		testTable.setVisible(false);
		// All contents stay hidden until levelUpdate unlocks the button.
		star.setVisible(false);

		levelTable.addCaptureListener(new ZFQAutoClick() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getTarget() instanceof Button) {
					Button button = (Button) event.getTarget();
					// locked levels only respond in debug mode
					if (!button.getStyle().equals(ZFQScrollLevelScreen.this.bsButtonStyle)
							|| ZFQGameConstant.L_DEBUG) {
						// Parses the level from the button name set in createButton.
						int lev = Integer.valueOf(event.getTarget().getName()).intValue();
						listen.ScreenClickIdEvent("challenge", lev);
						ZFQZumaGame.SOUND_POOL.playSound(18);
					}
				}
			}
		});
		return levelTable;

	}

	@Override
	public void render(float delta) {
		// act with no argument uses the frame's own delta time.
		stage.act();
		stage.draw();

		// Mirrors ZFQZumaGame.legend2 onto the legend button and its light each frame.
		if (ZFQZumaGame.legend2 && !legendButton2.isVisible()) {
			legendButton2.setVisible(true);
			lightImg2.setVisible(true);
		}

		if (!ZFQZumaGame.legend2 && legendButton2.isVisible()) {
			legendButton2.setVisible(false);
			lightImg2.setVisible(false);
		}
	}

	public void levelUpdate() {
		// last ends as the number of leading levels with a saved value of 10 or more, plus one, so
		// the next level is open too; for example, values 12, 15, 3 unlock buttons 1 to 3.
		int last = 0;
		// 通关的
		int[] data = Settings.inst().getLevelData("challenge");
		int i = 0;
		// 解锁的
		for (i = 0; i < data.length; i++) {
			if (data[i] >= 10) {
				last = i + 1;
			} else {
				break;
			}
		}
		last += 1;
		data = Settings.inst().getLevelData("challengestar");
		for (i = 0; i < levels.size(); i++) {
			int value = Integer.parseInt(levels.get(i).getName());
			if (value <= last) {
				// Checked marks a button already opened, so the style swap and reveal happen once
				// and are not undone here.
				if (!levels.get(i).isChecked()) {
					levels.get(i).setChecked(true);
					levels.get(i).setStyle(bsButtonStyleOpen);
					for (int j = 0; j < levels.get(i).getChildren().size; j++) {
						Actor actor = levels.get(i).getChildren().get(j);
						actor.setVisible(true);
					}
				}
			}

			if (levels.get(i).isChecked()) {

				for (int j = 0; j < levels.get(i).getChildren().size; j++) {
					// Every child of a level button is a Table (the star table and the label
					// table), so the cast holds.
					Table actor = (Table) levels.get(i).getChildren().get(j);
					if (actor.getName() != null
							&& actor.getName().equals("stars")) {
						// Shows the first data[value - 1] stars; the star table has three
						// children, so saved star counts must stay between 0 and 3, and the data
						// must cover every unlocked level.
						for (int k = 0; k < data[value - 1]; k++) {
							actor.getChildren().get(k).setVisible(true);
						}
						break;
					}
				}
			}
		}

	}

	@Override
	public void show() {
		if (ZFQZumaGame.actionResolver != null)
			ZFQZumaGame.actionResolver.hidePause();

		stage.addAction(Actions.sequence(Actions.fadeIn(.3f), Actions.run(new Runnable() {
			@Override
			public void run() {
			}
		})));

		// The stage takes input each time the screen is shown, before the button states are
		// refreshed.
		Gdx.input.setInputProcessor(stage);
		levelUpdate();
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
		stage.dispose();

	}

}
