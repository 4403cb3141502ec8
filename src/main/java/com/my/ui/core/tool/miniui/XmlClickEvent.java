/*
 * Click listener that calls a named method on a listener object through reflection. The
 * constructor looks up the method once. clicked passes each click to invokeMethod, except when the
 * clicked actor is a disabled ImageButton. invokeMethod also drops clicks while the owning layout
 * is PAUSE or HIDE. Otherwise it plays the button sound and then calls the method with the event
 * as its only argument.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.ZGdx;
import com.my.ui.core.tool.ui.StageScreen;
import com.my.ui.core.tool.ui.XmlUiListener;

/**
 * 按钮点击事件 
 * 
 *
 */
public class XmlClickEvent extends ClickListener
{
	
	/**
	 * 声音ID，播放的声音 
	 */
	public static int BUTTON_SOUND = -1;
	

	private XmlUiListener table;
	private String methodName;
	private Method callback;
	
	private XmlMiniUiLayout parentTable;
	@SuppressWarnings("unused")
	private StageScreen parentScreen;
	/**
	 * Copied from BUTTON_SOUND when the listener is built, so a later change to BUTTON_SOUND
	 * leaves existing listeners alone. A negative id means no sound.
	 */
	private int soundid = BUTTON_SOUND;
	/**
	 * table 上的UiListener必须和actionName定义对函数名.
	 * @param actionName
	 * @param table
	 * @param screen
	 */
	public XmlClickEvent(String actionName, XmlUiListener table, int soundid, StageScreen screen, XmlMiniUiLayout miniUiLayout) 
	{
		methodName = actionName;
		this.table = table;
		parentScreen = screen;
		parentTable = miniUiLayout;
		if(soundid>=0)this.soundid = soundid;
		
		Class<?> c = table.getClass();
		Method[] methods = ClassReflection.getMethods(c);
		// Takes the first public method with that name, whatever its parameters. With no match,
		// callback stays null and clicks do nothing.
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName)) {
				callback = methods[i];
				break;
			}
		}
	}

	@Override
	public void clicked(InputEvent event, float x, float y) 
	{
		if( ! ( event.getListenerActor() instanceof ImageButton ) )
		{
			invokeMethod(event);
			return;
		}
		
		ImageButton ib = (ImageButton) event.getListenerActor();
		if( !ib.isDisabled() ) 
		{
			invokeMethod(event);
		}
	}

	private void invokeMethod(InputEvent event)
	{
		if(table != null)
		{
			if(parentTable.getType() == XmlMiniUiLayout.SHOW_TYPE.PAUSE || parentTable.getType() == XmlMiniUiLayout.SHOW_TYPE.HIDE)
			{
				if( Settings.DEBUG_LIB )Gdx.app.log( "XmlClickEvent", "not foucus!");
				return;
			}
				
			if (callback != null) 
			{
				try 
				{			
					if( null != ZGdx.Res.SOUND && soundid >= 0 )
						ZGdx.Res.SOUND.playSound(soundid);
					
					callback.invoke(table, event);
				} 
				catch (ReflectionException e) 
				{
					// A failed call is only printed to stderr.
					System.err.println(e.getMessage());
				}
			}
		}
	}
}
