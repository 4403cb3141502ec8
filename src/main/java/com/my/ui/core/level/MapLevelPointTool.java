package com.my.ui.core.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.miniui.XmlImage;
import com.my.ui.core.tool.miniui.XmlLabel;
import com.my.ui.core.tool.ui.ScrollTable;
import com.my.ui.core.tool.ui.StageScreen;

public class MapLevelPointTool extends StageScreen{

	public MapLevelPointTool(SimpleAssetManager asset) {
		super(asset);
	}

	private Table levelTable;

	private Array<XmlImage>points = new Array<XmlImage>();
	private Array<XmlLabel>lables = new Array<XmlLabel>();
	
	@Override
	public void onCreate() {
		
		// Must run before layout lookups, which read tables from this XML view.
		setXmlView("data/ui/maptool.xml");
		levelTable = layout.getTable("levelTable");
		layout.getTable("input").addListener(dragListener);
		levelTable.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Plain clicks do nothing; only clicks with A held place a marker.
				if(Gdx.input.isKeyPressed(Keys.A)){
					Vector2 vector2 = new Vector2();
					vector2.x = x;
					vector2.y = y;
					XmlImage img = new XmlImage(assetManager.getDrawablePath("menu/m11"));
					points.add(img);
					// Coordinates are local to levelTable, where the listener is attached, and
					// Align.center puts the marker's center on the click.
					img.setPosition(x, y,Align.center);
					levelTable.addActor(img);
					last=img;
				}
			}
		});
	}
	
	@Override
	public void backEvent() {
		
	}
	
	@Override
	public void show() {
		super.show();
		InputMultiplexer multiplexer = new InputMultiplexer();
		// The stage comes first, so keys it handles never reach the shortcut handler.
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(new InputAdapter(){
			@Override
			public boolean keyDown(int keycode) {
				if(keycode==Keys.LEFT&&last!=null)
					last.setX(last.getX()-1);
				if(keycode==Keys.RIGHT&&last!=null)
					last.setX(last.getX()+1);
				// Y grows upward in libGDX, so UP adds 1.
				if(keycode==Keys.UP&&last!=null)
					last.setY(last.getY()+1);
				if(keycode==Keys.DOWN&&last!=null)
					last.setY(last.getY()-1);
				if(keycode==Keys.I){
					System.err.println("");
					System.err.println("+++++++++++++++");
					System.err.println("<array name=\"levelPoit\">");
					for(XmlImage img:points){
						// getX and getY give the marker's bottom-left corner, not the click
						// center, truncated to int.
						System.err.println("<entry>"+(int)img.getX()+"</entry>");
						System.err.println("<entry>"+(int)img.getY()+"</entry>");
					}
					System.err.println("</array>");
				}
				// InputAdapter's default returns false, so keys are reported as unhandled.
				return super.keyDown(keycode);
			}
		});
		Gdx.input.setInputProcessor(multiplexer);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
	}
	
	/**
	 * Null until the first marker is placed, so arrow keys do nothing before then.
	 */
	private XmlImage last;
	
	private DragListener dragListener = new DragListener(){
		public void drag(InputEvent event, float x, float y, int pointer) {
			// Moves levelTable by the horizontal drag delta since the previous drag event, passing
			// 6774 to ScrollTable.moveX.
			ScrollTable.moveX(levelTable, this.getDeltaX(), 6774);
			super.drag(event, x, y, pointer);
		};
	};
}
