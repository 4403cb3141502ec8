/*
 * Screen base that stacks child screens such as dialogs. showDlg registers this with a parent and
 * takes input. close removes a child from the parent and gives input back to the parent's stage,
 * and renders draws children in the order added. close needs the parent-taking constructor.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

public abstract class MultiScreen implements Screen {
	protected Stage stage;
	private MultiScreen parent;
	private ArrayList<MultiScreen> top = new ArrayList<MultiScreen>();
	
	public void close(MultiScreen screen) {
		Gdx.input.setInputProcessor(null);
		parent.sub(screen);
		parent.setinput();
	}
	
	public void sub(MultiScreen screen) {
		top.remove(screen);
	}
	
	public void setinput() {
		Gdx.input.setInputProcessor(stage);
	}
	
	public void add(MultiScreen screen) {
		top.add(screen);
	}
	
	public void showDlg(MultiScreen parent) {
		parent.add(this);
		this.setinput();
	}
	
	public void renders(float delta) {
		for (int i = 0; i < top.size(); ++i) {
			MultiScreen screen = top.get(i);
			screen.render(delta);
		}
	}
	
	public MultiScreen(MultiScreen parent) {
		this.parent = parent;
	}
	
	public MultiScreen() { }
}
