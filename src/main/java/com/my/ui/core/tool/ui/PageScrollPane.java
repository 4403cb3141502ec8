/*
 * Scroll pane whose content table holds pages and snaps to a page boundary when a gesture ends.
 * act watches for panning, dragging or flinging to stop, then calls the horizontal or vertical
 * snap method. Each snap moves the current page by one if the scroll moved at least 10 px since
 * the last snap. It scrolls to that page times pageSize, clamped to the scroll range, and reports
 * the page index to the Page listener.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class PageScrollPane extends ScrollPane {

	public Table content;
	private boolean horizontal = false;
	/**
	 * Distance between snap positions, and the width or height that addPage gives each page cell.
	 */
	private float pageSize = 480;
	private boolean scalePage = true;
	private Array<Table> pages = new Array<Table>();
	private boolean wasPanDragFling = false;
	/**
	 * Scroll position recorded after the last snap; both snap methods measure the next gesture
	 * against it, on either axis.
	 */
	float oldScrollY = 0;
	/**
	 * Index of the page last snapped to; it changes by at most one per gesture, however far the
	 * user scrolls.
	 */
	int curPage = 0;
	private Page pagelistenPage;

	public PageScrollPane(Actor widget, Page p) {
		super(widget);
		// setup replaces the passed widget with the content table, so the widget given here is not
		// kept as the scrolled content.
		setup();
		pagelistenPage = p;
	}

	public PageScrollPane(Page p) {
		super(null);
		pagelistenPage = p;
		setup();
	}

	public void setHorizontal(boolean b) {
		horizontal = b;
	}

	public float getPageSize() {
		return pageSize;
	}

	public void setPageSize(float pageSize) {
		this.pageSize = pageSize;
	}

	private void setup() {
		content = new Table();
		// Calls the superclass directly because this class's setWidget override does nothing.
		super.setWidget(content);
		setFlingTime(0.1f);
	}

	public void addPages(Actor... pages) {
		for (Actor page : pages) {
			// These actors share one row and are not recorded in the pages array.
			content.add(page).expandY().fillY();
		}
	}

	public void addPage(Table page) {
		if (horizontal) {
			// pad(0) zeroes every side, including the left pad set just before it.
			page.padLeft(0).pad(0);
			content.add(page).width(pageSize);
		}
		else {
			// A new row before each page stacks pages top to bottom in vertical mode.
			content.row();
			content.add(page).height(pageSize);
		}
		pages.add(page);
	}

	public void act(float delta) {
		super.act(delta);

		// Snap to a page once panning, dragging and flinging have all stopped
		if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
			wasPanDragFling = false;
			if (horizontal) {
				scrollToPage();
			}
			else {
				scrollToPageVec();
			}

		}
		else if (isPanning() || isDragging() || isFlinging()) {
			wasPanDragFling = true;
		}
	}

	/**
	 * Ignored, so outside callers cannot swap out the content table.
	 */
	@Override
	public void setWidget(Actor widget) {
	}

	public void setWidth(float width) {
		super.setWidth(width);

		// Guarded because content is only assigned in setup.
		if (content != null) {
			for (Cell cell : content.getCells()) {
				// Every existing cell takes the pane width, so each page fills the viewport
				// horizontally.
				cell.width(width);
			}
			content.invalidate();
		}
	}

	public void setPageSpacing(float pageSpacing) {

		if (content != null) {
			// Defaults cover cells added later; the loop updates cells that already exist.
			content.defaults().space(pageSpacing);
			for (Cell cell : content.getCells()) {
				cell.space(pageSpacing);
			}
			content.invalidate();
		}
	}

	private void scrollToPageVec() {
		getHeight();
		float oldScrollY = getScrollY();
		float maxY = getMaxY();

		// No snap happens when the scroll is at or past either end.
		if (oldScrollY >= maxY || oldScrollY <= 0) return;

		Array<Actor> pages = content.getChildren();
		if (pages.size <= 0) return;
		float pageY = 0;
		float pageHeight = 0;

		for (int i = pages.size - 1; i >= 0; i--) {
			Actor a = pages.get(i);
			pageY = a.getY();
			pageHeight = a.getHeight();
			if (oldScrollY < pageY + pageHeight * 0.2) {
				break;
			}
		}
		float absY = Math.abs(oldScrollY - this.oldScrollY);
		
		// Example: pageSize 480, last snap at 480, scroll now 520; the 40 px move gives page 2 and
		// a target of 960, clamped to maxY. A 5 px move keeps page 1 and snaps back to 480.
		if (absY >= 10) {
			if (oldScrollY > this.oldScrollY) {
				curPage++;
			}
			else {
				curPage--;
			}
		}
		this.oldScrollY = oldScrollY;
		setScrollY(MathUtils.clamp(curPage * pageSize, 0, maxY));
		// The value is read back after setScrollY so the reference is the clamped position.
		this.oldScrollY = getScrollY();
		if (pagelistenPage != null) {
			pagelistenPage.pageChanged(curPage);
		}

	}

	private void scrollToPage() {
		float oldScrollX = getScrollX();
		float maxX = getMaxX();

		// Horizontal version of the vertical snap, using X, maxX and the shared reference field.
		if (oldScrollX >= maxX || oldScrollX <= 0) return;

		Array<Actor> pages = content.getChildren();
		if (pages.size <= 0) return;
		float pageX = 0;
		float pageWidth = 0;

		for (int i = pages.size - 1; i >= 0; i--) {
			Actor a = pages.get(i);
			pageX = a.getX();
			pageWidth = a.getWidth();
			if (oldScrollX < pageX + pageWidth * 0.2) {
				break;
			}
		}

		float absX = Math.abs(oldScrollX - this.oldScrollY);
		if (absX >= 10) {
			if (oldScrollX > this.oldScrollY) {
				curPage++;
			}
			else {
				curPage--;
			}

		}
		this.oldScrollY = oldScrollX;
		setScrollX(MathUtils.clamp(curPage * pageSize, 0, maxX));
		this.oldScrollY = getScrollX();
		if (pagelistenPage != null) {
			pagelistenPage.pageChanged(curPage);
		}
	}
}
