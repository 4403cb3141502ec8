/*
 * Loads UI sprites from a comma-separated text layout file, draws them with its own SpriteBatch
 * and turns libGDX input into sprite presses and click callbacks. parse reads each line into a
 * key/value map and parseLine turns it into a UiSprite appended to uiArrayList, the one list every
 * draw, lookup, touch, key and animation method walks in order. Screen touches are unprojected
 * through the camera, pressed on touchDown and reported to the listener on touchUp. Tweens run on
 * the owned TweenManager, which advances only inside render or begin, so slide animations progress
 * only while one of those is called each frame.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FastUiLayout implements InputProcessor {

	/**
	 * Notified once, after every line of a successful parse has been turned into a sprite.
	 */
	private LayoutInterface layoutInterface;
	private UiSpriteListen listenSpriteClicked;

	private String file;
	private SpriteBatch batch;
	/**
	 * Holds the sprites in file order, which is also their draw order and the order hits and
	 * lookups are tested in; cleared at the start of each parse.
	 */
	private ArrayList<UiSprite> uiArrayList = new ArrayList<UiSprite>();
	private Camera camera;
	private SimpleAssetManager assetManager;
	private TweenManager manager;
	/**
	 * Reused by the touch handlers for unprojecting, so no vector is allocated per event.
	 */
	Vector3 newVector3 = new Vector3();

	/**
	 * Added to every y read by parseLine, so a change only affects sprites built by the next
	 * parse.
	 */
	private int yOffset = 0;

	/**
	 * Shared result list of getSpritesFromId, refilled on each call.
	 */
	ArrayList<UiSprite> newArrayList = new ArrayList();

	public FastUiLayout(String filename, Camera camera, SimpleAssetManager assetManager) {
		this.file = filename;
		batch = new SpriteBatch(50);
		this.camera = camera;

		this.assetManager = assetManager;
		manager = new TweenManager();
		// Accessor registration is global to the tween engine, so every instance registers it
		// again for UiSprite.
		Tween.registerAccessor(UiSprite.class, new BaseAnimationAccessor());
	}

	public int getyOffset() {
		return yOffset;
	}

	public void setyOffset(int yOffset) {
		this.yOffset = yOffset;
	}

	public void setLayoutInterface(LayoutInterface layoutInterface) {
		this.layoutInterface = layoutInterface;
	}

	public TweenManager getTweenManager() {
		return manager;
	}

	public void setListen(UiSpriteListen spriteListen) {
		this.listenSpriteClicked = spriteListen;
	}

	public ArrayList<UiSprite> getSprites() {
		return uiArrayList;
	}

	private void save() {
		String textString = "";
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);

			textString = textString + "group:" + sprite.getGroup();
			textString = textString + ",x:" + sprite.getX();
			textString = textString + ",y:" + sprite.getY();

			textString = textString + ",un:" + sprite.getName();
			if (sprite.clickMySprite != null) {
				textString = textString + ",click:" + sprite.getOffName();
			}

			if (sprite.isBlend())
				textString = textString + ",bd:0";
			else
				textString = textString + ",bd:1";

			if (sprite.isShowText()) {
				textString = textString + ",font:" + sprite.getOnName();
				textString = textString + ",type:lable";
			} else {
				textString = textString + ",source:" + sprite.getSource();
				textString = textString + ",name:" + sprite.getOnName();
			}

			textString = textString + ",w:" + sprite.getWidth();
			textString = textString + ",h:" + sprite.getHeight();

			// fly animation
			textString = textString + ",sx:" + (sprite.getX() - sprite.getAnimationX());
			textString = textString + ",sy:" + (sprite.getY() - sprite.getAnimationY());

			textString = textString + "\r";

		}

	}

	/**
	 * Nothing is loaded and initUi is not called when the internal file does not exist, but the
	 * sprite list is still emptied.
	 */
	public void parse() {
		uiArrayList.clear();
		if (Gdx.files.internal(file).exists()) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(file)
					.read()), 64);
			try {
				while (true) {
					String line = reader.readLine();
					if (line == null)
						break;

					String array[] = line.substring(0).trim().split(",");
					// Lines with no comma are skipped; for example
					// "group:1,x:10,y:20,source:ui,name:btn" yields five entries.
					if (array.length > 1) {
						HashMap<String, String> temp = new HashMap<String, String>();
						for (String item : array) {
							String[] items = item.substring(0).trim().split(":");
							// A field whose value itself contains ':' splits into three parts and
							// is dropped, as is a field with no ':'.
							if (items.length == 2)
								temp.put(items[0], items[1]);
						}
						parseLine(temp);
						temp.clear();
						temp = null;
					}
				}
				if (layoutInterface != null)
					layoutInterface.initUi();
			} catch (IOException e) {
				throw new GdxRuntimeException("Error reading polygon shape file: " + file);
			} finally {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Only source, name and x/y shape the base sprite; every other key is optional and left at the
	 * UiSprite default when absent.
	 */
	private void parseLine(final Map nodes) {
		Map point = nodes;

		String source = (String) point.get("source");
		String name = (String) point.get("name");
		String click = (String) point.get("click");

		String shadow = null;
		if (point.get("des") != null) {
			shadow = (String) point.get("des");
		}

		Sprite region = null;
		if (source != null) {
			// With no source key the sprite has no region, as in text labels that get a font
			// instead.
			region = assetManager.createSprite(source, name);
		}

		UiSprite sprite = null;
		if (region == null)
			sprite = new UiSprite();
		else
			sprite = new UiSprite(region);

		String typeString = (String) point.get("type");

		float x = Tool.toFloat(point.get("x"));
		float y = Tool.toFloat(point.get("y"));

		// For example y:20 with a yOffset of 100 places the sprite at y 120; the same value
		// becomes its resting y for showAnimationY.
		y += yOffset;

		sprite.setSource(source);

		// When neither "un" nor "name" is present, String.valueOf turns the null into the text
		// "null".
		if (point.get("un") != null) // 用于纯程序处理的图片显示的资源名字
			sprite.setName(String.valueOf(point.get("un")));
		else
			sprite.setName(String.valueOf(point.get("name")));

		if (point.get("name") != null) // 图片显示的资源名字
			sprite.setOnName(String.valueOf(point.get("name")));

		if (typeString != null)
			if (typeString.equals("lable")) {
				sprite.setFont(assetManager.getFont((String) point.get("font")));
				sprite.setOnName((String) point.get("font"));
			}

		if (point.get("click") != null) // 对于有off图片显示的资源名字
			sprite.setOffName(String.valueOf(point.get("click")));

		int g = Tool.toInt(point.get("group"));

		sprite.setPosition(x, y);
		sprite.setShouldPos(x, y);

		if (point.get("w") != null) {
			float w = Tool.toFloat(point.get("w"));
			float h = Tool.toFloat(point.get("h"));
			sprite.setSize(w, h);
			// The origin is centred so rotation and scale pivot on the middle of the given size.
			sprite.setOrigin(w / 2, h / 2);
		}

		if (point.get("sy") != null) {
			float sy = Tool.toFloat(point.get("sy"));
			sprite.setAnimationY(sy);
		}

		if (point.get("sx") != null) {
			float sx = Tool.toFloat(point.get("sx"));
			sprite.setAnimationX(sx);
		}

		if (point.get("ro") != null) {
			float r = Tool.toFloat(point.get("ro"));
			sprite.setRotation(r);
		}

		if (point.get("sc") != null) {
			float r = Tool.toFloat(point.get("sc"));
			sprite.setScale(r);
		}

		if (point.get("check") != null) {
			sprite.setChecked(true);
		}

		if (point.get("bd") != null) {
			int ss = Tool.toInt(point.get("bd"));
			// A value of 0 turns blending on; any other number turns it off.
			if (ss == 0)
				sprite.setEnableBlend(true);
			else
				sprite.setEnableBlend(false);
		}

		if (point.get("tr") != null) {
			String xx = (String) point.get("tr");
			// Only "x" flips, and only horizontally.
			if (xx.equals("x"))
				sprite.flip(true, false);
		}

		// 设置组
		sprite.setGroup(g);

		uiArrayList.add(sprite);

		// The pressed-state sprite comes from the same source as the base sprite and starts hidden
		// at the base position.
		if (click != null) {
			Sprite clickregion = assetManager.createSprite(source, click);
			if (clickregion != null) {
				UiSprite sprite2 = new UiSprite(clickregion);
				sprite2.setPosition(x, y);
				sprite2.setHide();
				sprite.setClickSprite(sprite2);
			}
		}
	}

	/**
	 * The returned list is shared and refilled by the next call, so callers that keep it must copy
	 * it first.
	 */
	public ArrayList<UiSprite> getSpritesFromId(int id) {
		newArrayList.clear();
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.equalGroup(id))
				newArrayList.add(sprite);
		}
		return newArrayList;
	}

	/**
	 * Returns the first sprite of the group in file order, or null when none matches.
	 */
	public UiSprite getSpritesFromSingleId(int id) {
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.equalGroup(id))
				return sprite;
		}
		return null;
	}

	public void dispose() {
		uiArrayList.clear();
		batch.dispose();
		manager.killAll();
	}

	/**
	 * Replaces whichever input processor was installed before.
	 */
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	public void render(float delta) {
		manager.update(delta);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 0; i < uiArrayList.size(); i++) {
			// Blending is switched per sprite, so each sprite's bd flag from the file controls how
			// it draws.
			if (!uiArrayList.get(i).isBlend())
				batch.disableBlending();
			else
				batch.enableBlending();
			uiArrayList.get(i).draw(batch);
		}
		batch.end();
	}

	/**
	 * Must be paired with end; render2 and any extra drawing through getSpriteBatch go in between.
	 */
	public void begin(float delta) {
		manager.update(delta);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}

	public void render2() {
		for (int i = 0; i < uiArrayList.size(); i++) {
			if (!uiArrayList.get(i).isBlend())
				batch.disableBlending();
			else
				batch.enableBlending();
			uiArrayList.get(i).draw(batch);
		}
	}

	public void end() {
		batch.end();
	}

	@Override
	public boolean keyDown(int keycode) {
		UiSprite sp;
		if (keycode == Keys.F1) {
			// F1 moves the debug mark to the sprite after the one currently marked; pressing it on
			// the last sprite clears the mark, and the next press starts again at the first.
			boolean find = false;
			for (int ii = 0; ii < uiArrayList.size(); ii++) {
				sp = uiArrayList.get(ii);
				if (find) {
					sp.showDebug();
					break;
				}
				if (sp.debug) {
					sp.hideDebug();
					find = true;
				}
			}
			if (!find && uiArrayList.size() > 0) {
				sp = uiArrayList.get(0);
				sp.showDebug();
			}

		}
		if (keycode == Keys.LEFT) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug)
					sprite.setX(sprite.getX() - 1);
			}
		}
		if (keycode == Keys.RIGHT) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug)
					sprite.setX(sprite.getX() + 1);
			}
		}
		if (keycode == Keys.UP) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug)
					sprite.setY(sprite.getY() + 1);
			}
		}
		if (keycode == Keys.DOWN) {
			for (UiSprite sprite : uiArrayList) {
				if (sprite.debug)
					sprite.setY(sprite.getY() - 1);
			}
		}

		if (keycode == Keys.S) {
			save();
		}
		// Reloading rebuilds every sprite, discarding the arrow-key and drag moves.
		if (keycode == Keys.L) {
			parse();
		}
		// Returning false leaves the key unconsumed.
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
		newVector3.x = screenX;
		newVector3.y = screenY;
		camera.unproject(newVector3);

		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			// Every sprite under the point changes state, not just the topmost one.
			if (sprite.hit(newVector3.x, newVector3.y)) {
				sprite.changeState();
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		newVector3.x = screenX;
		newVector3.y = screenY;
		camera.unproject(newVector3);

		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.hit(newVector3.x, newVector3.y)) {
				// Only button sprites under the release point reach the listener; every sprite,
				// hit or not, is reset to its default state.
				if (sprite.isButton() && listenSpriteClicked != null)
					listenSpriteClicked.clickedJsonSprite(sprite);
			}
			sprite.defaultState();
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		newVector3.x = screenX;
		newVector3.y = screenY;
		camera.unproject(newVector3);

		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			// Dragging moves every debug-marked sprite so that its x/y lands on the touch point.
			if (sprite.debug) {
				sprite.setX(newVector3.x);
				sprite.setY(newVector3.y);
			}
		}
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

	/**
	 * Matches the name set from "un" or "name" during parsing; returns the first match or null.
	 */
	public UiSprite getSprites(String string) {
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			UiSprite sprite = uiArrayList.get(ii);
			if (sprite.getName().equals(string)) {
				return sprite;
			}
		}
		return null;
	}

	/**
	 * Draws into the caller's batch and leaves its blending as it is.
	 */
	public void renderGroup(SpriteBatch batch, int group) {
		for (int i = 0; i < uiArrayList.size(); i++) {
			if (uiArrayList.get(i).equalGroup(group))
				uiArrayList.get(i).draw(batch);
		}
	}

	/**
	 * 上下移动效果
	 */

	public void showAnimationY() {
		Timeline timeline = Timeline.createParallel();
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			final UiSprite mySprite = uiArrayList.get(ii);
			// Each sprite first jumps to its animation
			// y, then slides to its resting y over 0.5 seconds.
			timeline.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY, 0.5f)
					.target(mySprite.getX(), mySprite.getShouldY()).ease(Linear.INOUT));
			// The tween target above is read before this jump, so it holds the resting position.
			mySprite.setY(mySprite.getAnimationY());
		}

		Timeline timeline2 = timeline.start(getTweenManager());

		timeline2.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					// Input comes back only when the slide completes, undoing the null processor
					// set by hideAnimationY.
					Gdx.input.setInputProcessor(FastUiLayout.this);
				}
			}
		});
	}

	public void hideAnimationY(AnimationFinish changeView) {
		// Touches and keys are ignored from here on; show or a later showAnimationY installs the
		// processor again.
		Gdx.input.setInputProcessor(null);
		Timeline timeline = Timeline.createParallel();
		for (int ii = 0; ii < uiArrayList.size(); ii++) {
			final UiSprite mySprite = uiArrayList.get(ii);
			timeline.push(Tween.to(mySprite, BaseAnimationAccessor.POSITION_XY, 0.5f)
					.target(mySprite.getX(), mySprite.getAnimationY()).ease(Linear.INOUT));
		}

		Timeline timeline2 = timeline.start(getTweenManager());
		timeline2.setUserData(changeView);
		timeline2.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					// A null changeView is allowed and just skips the notification.
					if (source.getUserData() != null) {
						AnimationFinish view = (AnimationFinish) source.getUserData();
						view.haveFinish(1);
					}
				}
			}
		});
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

}
