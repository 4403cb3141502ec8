/*
 * Keeps one lazily created instance that holds shared cameras, viewport and stage factories, and a
 * single InputMultiplexer. camera480 is shared by getCamera480 and getCamera8002, so whichever
 * runs first decides whether it is rotated 270 degrees. CameraInit and CameraAct move camera480,
 * so one of those getters must have run before them. Input routing keeps the stage given to
 * mustInput first in the multiplexer after every clear.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class CameraCenter {
	private static CameraCenter minstance;
	private Camera camera480;
	private Camera camera768;
	private Camera camera800;
	private float camerax = 800;
	InputMultiplexer multiplexer = new InputMultiplexer();
	private Stage mustStage;
	public static CameraCenter getInstance(){
		if(minstance==null){
			minstance=new CameraCenter();
		}
		return minstance;
	}
	
	
	public void CameraInit(){
		camerax = 0;
		camera480.position.set(camerax, 240, 0);
		camera480.update();
	}
	
	
	/**
	 * Height follows the screen aspect: a 1080x1920 screen gives bl 0.5625, so width 480 yields
	 * height about 853.3.
	 */
	public Viewport getWidthAdaptherViewport(float width){
		float bl=Gdx.graphics.getWidth()/(float)Gdx.graphics.getHeight();
		float height=width/bl;
		return new StretchViewport(width, height);
	}
	
	
	public Camera getWidthAdaptherCamera(float width)
	{
		float bl=Gdx.graphics.getWidth()/(float)Gdx.graphics.getHeight();
		float height=width/bl;
		Camera camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
		camera.update();
		return camera;
	}
	
	public Stage newStage(){
		return new Stage(new StretchViewport(480, 800));
	}
	
	public Viewport getViewport(){
		return new StretchViewport(480, 800);
	}
	
	public Stage getStage(float w,float h){
		// Large screens get an ExtendViewport, which keeps the aspect ratio by extending the
		// world; others stretch to exactly w by h.
		if(!Settings.inst().getIsLarge()){
			return new Stage(new StretchViewport(w, h));
		}else{
			return new Stage(new ExtendViewport(w, h));
		}
	}
	
	public Camera getCamera(float w,float h){
		Camera camera;
		if(!Settings.inst().getIsLarge()){
			Viewport vp = new StretchViewport(w, h);
			camera = vp.getCamera();
		}else{
			Viewport vp = new FitViewport(w, h);
			camera = vp.getCamera();
		}
		return camera;
	}
	
	/**
	 * Advances 8 units per call and clamps at 400; starting from CameraInit's 0 it reaches 400
	 * after 50 calls, while y stays at 240.
	 */
	public void CameraAct(){
		camerax+=8;
		if(camerax>=400){
			camerax = 400;
		}
		camera480.position.set(camerax, 240, 0);
		camera480.update();
		
	}
	
	public Camera getCamera480(){
		if(camera480==null){
			camera480 = new OrthographicCamera(480, 800);
			camera480.position.set(240, 400, 0);
			camera480.rotate(270, 0, 0, 1);
			camera480.update();
		}
		return camera480;
	}
	
	public Camera getIos768_1136(){
		if(camera768==null){
			camera768 = new OrthographicCamera(768, 1136);
			camera768.position.set(384, 568, 0);
			camera768.update();
		}
		return camera768;
	}
	
	public Camera getCamera800(){
		if(camera800==null){
			camera800 = new OrthographicCamera(800, 480);
			camera800.position.set(400, 240, 0);
			camera800.update();
		}
		return camera800;
	}
	
	public Camera getCamera8002(){
		if(camera480==null){
			camera480 = new OrthographicCamera(480, 800);
			camera480.position.set(240, 400, 0);
			camera480.update();
		}
		return camera480;
	}
	/**
	 * Clearing drops every processor and re-adds only mustStage, so processors from AddInput are
	 * appended after it.
	 */
	public void ClearInput(){
		multiplexer.clear();
		if(mustStage!=null){
			multiplexer.addProcessor(mustStage);
		}
		Gdx.input.setInputProcessor(multiplexer);
	}
	public void AddInput(InputProcessor mStage){
		multiplexer.addProcessor(mStage);
		Gdx.input.setInputProcessor(multiplexer);
	}
	
	public void mustInput(Stage mStage){
		mustStage = mStage;
		ClearInput();
	}
	
}
