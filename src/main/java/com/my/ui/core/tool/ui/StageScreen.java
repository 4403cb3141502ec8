/*
 * A libGDX screen that owns a scene2d Stage, loads XML layouts into it through setXmlView and
 * renders the stage every frame. The first layout added becomes the main window in `layout` and
 * sits at the bottom of the show stack; later layouts start hidden. showXml pauses the current top
 * and stacks a layout over it, switchXml swaps the top of a separate switch stack, and hideTopXml
 * pops the switch stack first and otherwise the show stack. dispose releases everything once and
 * also disposes the linked neighbour screens.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.miniui.XmlMiniUiLayout;
import com.my.ui.core.tool.miniui.XmlRunnable;

import java.util.Iterator;
import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;

public abstract class StageScreen implements Screen, Telegraph, XmlUiListener {
	protected Stage stage;
	protected SimpleAssetManager assetManager;
	/**
	 * Neighbour screens that are disposed together with this one.
	 */
	public StageScreen prevScreen;
	public StageScreen nextScreen;
	public StageScreen nextScreen2;
	public StageScreen prevScreen2;
	/**
	 * Drawing order during a SwitchScreen slide: the screen with the higher z is rendered last, so
	 * it appears on top.
	 */
	public int z = 0;
	/**
	 * 当前的xml主窗口，用于显示，布局调试
	 */
	public XmlMiniUiLayout layout;
	/**
	 * 所有的xml窗口
	 */
	public Array<XmlMiniUiLayout> layoutAll = new Array<XmlMiniUiLayout>();
	/**
	 * Each xml path passed to setXmlView, compared by reference (identity true).
	 */
	public Array<String> nameCache=new Array<String>();
	/**
	 * 显示或者暂停队列
	 */
	private LinkedList<XmlMiniUiLayout> showQueue = new LinkedList<XmlMiniUiLayout>();
	/**
	 * 跳转队列队列
	 */
	private LinkedList<XmlMiniUiLayout> switchQueue = new LinkedList<XmlMiniUiLayout>();
	/**
	 * Set by the first dispose call, so later calls do nothing.
	 */
	private boolean cleared = false;
	/**
	 * xml布局调试工具
	 */
	ShapeRenderer renderer = new ShapeRenderer();

	public StageScreen(Stage stage, SimpleAssetManager asset) {
		this.stage = stage;
		this.assetManager = asset;
	}

	public StageScreen(Viewport viewport, SimpleAssetManager asset) {
		this.stage = new Stage(viewport);
		this.assetManager = asset;
	}

	public StageScreen(SimpleAssetManager asset) {
		// With no viewport given, a fixed 480x800 world is stretched to fill the window.
		this.stage = new Stage(new StretchViewport(480f, 800f));
		this.assetManager = asset;
	}

	public StageScreen(SimpleAssetManager asset, boolean adapter) {
		if (adapter) {
			// The adapter variant gets a viewport from CameraCenter that fits a 480-unit width.
			this.stage = new Stage(CameraCenter.getInstance().getWidthAdaptherViewport(480f));
			this.assetManager = asset;
		} else {
			this.stage = new Stage(new StretchViewport(480f, 800f));
			this.assetManager = asset;
		}
	}

	public XmlMiniUiLayout setXmlView(XmlMiniUiLayout xmlLayout, XmlUiListener listener, String xmlPath, float sc, ObjectMap<String, Float> values) {
		
		this.layout = xmlLayout;
		layout.addVar("SC", sc);
		// CH and CW hold the camera viewport size at the moment the layout is added.
		layout.addVar("CH", getCamera().viewportHeight);
		layout.addVar("CW", getCamera().viewportWidth);
		//全局变量初始化
		if (values != null) {
			Iterator<ObjectMap.Entry<String, Float>> items = values.iterator();
			while (items.hasNext()) {
				ObjectMap.Entry<String, Float> item = items.next();
				layout.addVar(item.key, item.value.floatValue());
			}
		}
		
		// The parent, the asset manager and the listener are supplied before init loads the xml,
		// and executeInit runs only after the layout is on the stage.
		layout.setParent(this);
		layout.init(xmlPath, assetManager, listener);
		stage.addActor(layout);
		layout.executeInit();
		layoutAll.add(layout);
		// `layout` is reset to the first layout ever added, so it always stays the main window;
		// the new layout is returned by peek below.
		layout = layoutAll.get(0);
		if(!nameCache.contains(xmlPath, true)){
			nameCache.add(xmlPath);
		}
		int id = layoutAll.size - 1;
		// Only the first layout (id 0) is pushed onto the show stack; every later one starts
		// hidden until showXml or switchXml brings it up.
		if (id > 0) {
			getLayout(id).hide();
		} else {

			showQueue.push(layout);
		}
		return layoutAll.peek();
	}

	/**
	 * 自定义全局变量
	 */
	public XmlMiniUiLayout setXmlView(String xmlPath, ObjectMap<String, Float> values) {
		return setXmlView(new XmlMiniUiLayout(1f), this, xmlPath, 1f, values);
	}

	/**
	 * 增加一个xml布局
	 */

	public XmlMiniUiLayout setXmlView(String xmlPath, float sc) {
		return setXmlView(new XmlMiniUiLayout(sc), this, xmlPath, sc, null);
	}

	public XmlMiniUiLayout setXmlView(String xmlPath) {
		return setXmlView(new XmlMiniUiLayout(1f), this, xmlPath, 1f, null);
	}

	public XmlMiniUiLayout setXmlView(String xmlPath, String name) {
		return setXmlView(new XmlMiniUiLayout(name), this, xmlPath, 1f, null);
	}

	public XmlMiniUiLayout setXmlView(String xmlPath, XmlUiListener listener) {

		return setXmlView(new XmlMiniUiLayout(1f), listener, xmlPath, 1f, null);
	}

	public XmlMiniUiLayout setXmlView(String xmlPath, boolean visible) {
		XmlMiniUiLayout xml = setXmlView(new XmlMiniUiLayout(1f), this, xmlPath, 1f, null);
		if (visible) {
			// For the first layout this runs after it was already pushed onto the show stack, so
			// hiding it does not remove it from that stack.
			xml.show();
		} else {
			xml.hide();
		}
		return xml;
	}

	public SimpleAssetManager getAssetManager () {
		return assetManager;
	}

	public void setAssetManager (SimpleAssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public XmlMiniUiLayout getXml (String name) {
		// Linear search that returns the first layout whose name matches, or null;
		// StringUtils.equals also matches two null names.
		for (int i = 0; i < layoutAll.size; i++) {
			if (StringUtils.equals(name, layoutAll.get(i).getName())) {
				return layoutAll.get(i);
			}
		}
		return null;

	}

	public XmlMiniUiLayout getTopXml () {
		// Both lists are used as stacks, so peek returns the most recently pushed layout, or null
		// when the list is empty.
		if (!switchQueue.isEmpty()) {
			return switchQueue.peek();
		} else {
			// 非跳转的窗口
			return showQueue.peek();
		}
	}

	public XmlMiniUiLayout showXml (String name) {
		XmlMiniUiLayout current = getXml(name);

		// While a switched layout is open, new layouts stack over it without pausing anything;
		// otherwise the current top is paused and resumed later by hideTopXml.
		if (!switchQueue.isEmpty()) {
			switchQueue.push(current);
			current.executeShow();
		} else {

			XmlMiniUiLayout prev = showQueue.peek();
			if (current.equals(prev)) {
				return current;
			}
			prev.executePause();
			showQueue.push(current);
			current.executeShow();
		}
		return current;
	}

	public void switchXml (String name) {
		XmlMiniUiLayout prev = switchQueue.peek();
		XmlMiniUiLayout current = getXml(name);
		// The switch stack keeps at most one entry from this method: switching to A and then to B
		// hides A, pops it, and leaves only B.
		if (prev != null) {
			if (prev.equals(current)) {
				return;
			}
			// 要关闭上一个显示的窗口
			prev.executeHide();
			switchQueue.pop();
		}
		switchQueue.push(current);
		current.executeShow();
	}

	public void hideTopXml () {
		hideTopXml(null);
	}

	public boolean isTopXml () {
		// True when nothing is switched in and the show stack holds at most the main layout, so
		// there is nothing left for hideTopXml to close.
		return switchQueue.isEmpty() && showQueue.size() <= 1;
	}

	public void hideTopXml (XmlRunnable runnable) {
		XmlMiniUiLayout xml = switchQueue.peek();
		if (xml != null) {
			xml.executeHide();
			switchQueue.pop();
		} else {
			// The size check keeps the main layout at the bottom of the show stack from ever being
			// popped; the runnable is only passed to this hide, not to the switch-stack hide.
			if (showQueue.size() > 1) {
				showQueue.pop().executeHide(runnable);
				if (showQueue.peek() != null) {
					showQueue.peek().executeResume();
				}

			}
		}
	}

	public XmlMiniUiLayout getLayout (int idx) {
		return layoutAll.get(idx);
	}

	public Camera getCamera () {
		// Null once dispose has released the stage.
		return stage == null ? null : stage.getCamera();
	}

	public Stage getStage () {
		return this.stage;
	}

	@Override
	public void resize (int width, int height) {

	}

	public void update (float delta) {
	}

	@Override
	public boolean handleMessage (Telegram msg) {
		return false;
	}

	@Override
	public void render (float delta) {
		if (stage != null) {
			stage.act(delta);
			stage.draw();
			// Debug mode outlines the main layout with the ShapeRenderer, using the stage camera
			// projection.
			if (Settings.DEBUG_LIB) {
				if (layout != null) {
					layout.debug();
					renderer.setProjectionMatrix(getCamera().combined);
					renderer.begin(ShapeRenderer.ShapeType.Line);
					layout.drawDebug(renderer);
					renderer.end();
					// reload all layouts from scratch while debugging
					if (Gdx.input.isKeyPressed(Input.Keys.P)) {
						// The layouts are dropped without being disposed, and onCreate is expected
						// to add them again through setXmlView.
						layoutAll.clear();
						layout = null;
						onCreate();
						Gdx.input.setInputProcessor(stage);
					}
				}
			}
		}
	}

	@Override
	public void onInit (XmlMiniUiLayout layout) {

	}

	@Override
	public void onShow (XmlMiniUiLayout layout) {

	}

	@Override
	public void onHide (XmlMiniUiLayout layout) {

	}

	@Override
	public void onPause (XmlMiniUiLayout layout) {

	}

	@Override
	public void onResume (XmlMiniUiLayout layout) {

	}

	@Override
	public void onAutoClose (InputEvent event) {
	}

	@Override
	public void show () {
		// Screen show and hide only affect the main layout, not the other stacked layouts.
		if (layout != null) {
			layout.executeShow();
		}
	}

	@Override
	public void hide () {
		if (layout != null) {
			layout.executeHide();
		}
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}

	/**
	 * Builds the screen's layouts; the debug reload in render calls it again.
	 */
	public abstract void onCreate ();

	public abstract void backEvent ();

	@Override
	public void dispose () {
		// Setting cleared before the neighbours are disposed stops the chain from looping: if
		// A.nextScreen is B and B.prevScreen is A, disposing A disposes B, whose call back into A
		// returns at once.
		if (!cleared) {
			for (int i = 0; i < layoutAll.size; i++) {
				layoutAll.get(i).dispose();
			}
			if (stage != null) {
				stage.dispose();
				stage = null;
			}
			renderer.dispose();
			layoutAll.clear();
			nameCache.clear();
			cleared = true;
			if(prevScreen!=null){
				prevScreen.dispose();
				prevScreen=null;
			}
			if(prevScreen2!=null){
				prevScreen2.dispose();
				prevScreen2=null;
			}
			if(nextScreen!=null){
				nextScreen.dispose();
				nextScreen=null;
			}
			if(nextScreen2!=null){
				nextScreen2.dispose();
				nextScreen2=null;
			}
		}
	}
}
