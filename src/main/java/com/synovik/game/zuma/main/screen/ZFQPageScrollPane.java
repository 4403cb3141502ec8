/*
 * A ScrollPane that lays pages side by side in one row of an internal Table and snaps to a page
 * once touch scrolling ends. act watches for a pan, drag or fling; on the first frame after all
 * three stop, it calls scrollToPage. That method moves curPage one step in the scroll direction,
 * jumps to curPage * 800 clamped to the scroll range, and reports the page to the Page listener.
 * setWidth and setHeight keep every page cell the size of the pane.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class ZFQPageScrollPane extends ScrollPane {
    private Table content;
    private float pageSpacing;
    private boolean wasPanDragFling = false;
    float oldScrollY = 0;
    int curPage = 0;

    // If non-null, will be notified as pages are scrolled.
    private Page pagelistenPage;

    public static interface Page {
        public void pageChanged(int page);
    }

    // Public constructors
    public ZFQPageScrollPane(Actor widget, Page p) {
        super(widget);
        setup();
        this.pagelistenPage = p;
    }

    public ZFQPageScrollPane(Page p) {
        super(null);
        this.pagelistenPage = p;
        setup();
    }

    // Internal use
    private void setup() {
        content = new Table();
        super.setWidget(content);
    }

    public void addPage(Table page) {
        // Every page cell goes into the same Table row, so pages line up horizontally in the order
        // they are added.
        page.padTop(130).padBottom(160).padLeft(-50);
        content.add(page).fillY().fillX().expand();
    }

    public void act(float delta) {
        super.act(delta);
        // wasPanDragFling stays set while any touch scroll is in progress, so the snap runs once,
        // on the first frame after all movement ends.
        if (wasPanDragFling && !isPanning() && !isDragging()
                && !isFlinging()) {
            wasPanDragFling = false;
            scrollToPage();
        } else if (isPanning() || isDragging() || isFlinging()) {
            wasPanDragFling = true;
        }
    }

    @Override
    public void setWidget(Actor widget) {
    }

    @Override
    public void setWidth(float width) {
        // content is null until setup runs, so size calls made before then skip the cell update.
        if (content != null) {
            // update page sizes to match
            for (Cell cell : content.getCells()) {
                cell.width(width);
            }
            content.invalidate();
        }
        super.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        if (content != null) {
            // update page sizes to match
            for (Cell cell : content.getCells()) {
                cell.height(height);
            }
            content.invalidate();
        }
    }

    public void setPageSpacing(float pageSpacing) {
        if (content != null) {
            content.defaults().space(pageSpacing);
            for (Cell cell : content.getCells())
                cell.space(pageSpacing);
            content.invalidate();
        }
    }

    // Call this when scrolling is stopped to scroll to the nearest page.
    private void scrollToPage() {
        float pageWidth = getHeight();
        float scrollX = getScrollX();
        float maxX = getMaxX();
        // No snap or listener call happens while the scroll sits at either end.
        if (scrollX >= maxX || scrollX <= 0)
            return;
        // Find the closest page
        Array<Actor> pages = content.getChildren();
        if (pages.size > 0) {
            for (int i = pages.size -1; i >= 0; i--) {
                Actor a = pages.get(i);
                float pageX = a.getX();
                float pageWidth2 = a.getHeight();
                if (scrollX < (pageX + (pageWidth2) * 0.2))
                    break;

            }

            // A move of two or more pixels since the last snap changes the page by exactly one,
            // however far it went; for example, oldScrollY 800 and scrollX 1050 give curPage 2 and
            // a jump to 1600, clamped to maxX.
            if (Math.abs(scrollX - oldScrollY) >= 2) {
                if (scrollX > oldScrollY) {// 向右滑
                    curPage += 1;
                } else {
                    curPage -= 1;
                }
            }
            if (curPage >= content.getCells().size)
                curPage = content.getCells().size - 1;

            oldScrollY = scrollX;
            setScrollX(MathUtils.clamp(curPage * 800, 0, maxX));
            // Stores the snapped position so the next comparison measures only the user's new
            // scroll.
            oldScrollY = getScrollX();

            if (pagelistenPage != null) {
                pagelistenPage.pageChanged(curPage);
            }
        }
    }

}
