/*
 * Table that lays out pages side by side, each one viewport wide. It follows the finger while
 * dragging and flips one page on release. Drag movement shifts the whole table by each step's x
 * delta with no bounds. On release, the direction relative to the touch-down point picks the next
 * or previous page. The table then animates to minus page index times 480 over 0.1 s. Page
 * placement uses the camera's viewport width, while snap targets use the fixed 480 step.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class SimpleScrollPage extends Table {
	private Array<Table> pages = new Array<Table>();
	private int currentPage = 0;
	private Vector3 first = new Vector3();
	private Vector3 down = new Vector3();
	private float handx;


	public SimpleScrollPage(Camera camera) {
		this.camera = camera;
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// first tracks the previous drag point for per-step deltas; down keeps the
				// touch-down point to judge direction on release.
				first.x = x;
				first.y = y;
				down.x = x;
				down.y = y;

				handx = getX();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				moveTable(x - first.x);
				first.x = x;
				first.y = y;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Any movement left of the start, however small, advances a page; with no
				// horizontal movement no snap action is added.
				if (x < down.x) {
					pageDown();
				}
				if (x > down.x) {
					pageUp();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Enabled so that touches on the table itself, not just on its children, reach the
		// listener.
		this.setTouchable(Touchable.enabled);
	}

	public void addPage(Table table) {
		// Placed before being added, so page i sits at i times the viewport width.
		table.setPosition(pages.size * camera.viewportWidth, 0);
		pages.add(table);
		addActor(table);
		// Bounds grow to cover every page so touches anywhere on the strip hit this table.
		this.setBounds(0, 0, pages.size * camera.viewportWidth, camera.viewportHeight);
	}

	public void moveTable(float delta) {
		setX(getX() + delta);
		System.err.println(getX());
	}

	public void pageDown() {
		currentPage++;

		// Clamped to the last page; pageUp clamps at 0 in the same way.
		if (currentPage >= pages.size) {
			currentPage = pages.size - 1;
		}
		addAction(Actions.moveTo(-currentPage * 480, 0, 0.1f));
	}

	public void pageUp() {
		currentPage--;
		if (currentPage < 0) {
			currentPage = 0;
		}
		addAction(Actions.moveTo(-currentPage * 480, 0, 0.1f));
	}

	/**
	 * Assigned first in the constructor; addPage reads it for page spacing and bounds.
	 */
	private Camera camera;
}
