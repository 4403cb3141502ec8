/*
 * Shows items laid out on horizontal pages of 800 by 480 world units, viewed through one
 * orthographic camera, and lets the user swipe between pages or tap items. add places items and
 * render draws them, along with a back button and a row of page indicators positioned from the
 * camera's current x. As the InputProcessor, touchDown records the press, touchDragged pans the
 * camera, and touchUp chooses between a back tap, a swipe and an item tap, then sets a target x
 * that update eases the camera toward. initBackRegion and initPageSprite must run before render,
 * which draws those regions.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class PageCameraPne implements InputProcessor {
    /**
     * Items in insertion order; clickWhereLevel indexes this list by page, so items must be added
     * page by page.
     */
    private ArrayList<PageCameraItem> levelsSprites = new ArrayList<PageCameraItem>();
    private Sprite backgroundSprite;
    private float flySumTime = 0.8f;
    /**
     * Page-space x where the current press began, compared in touchUp to tell a swipe from a tap.
     */
    private float touchdow_x = 0;
    /**
     * Camera x that update eases toward; 400 is half of pagew, the center of the first page.
     */
    private float amount_x = 400;
    /**
     * Seconds left in the current fly animation; zero means the camera is not flying.
     */
    private float flying_time = 0;
    private int cur_page = 1;
    private float pagew = 800;
    private float pageh = 480;
    public int sumRow = 0;
    public int sumCol = 0;
    private Vector3 newVector3 = new Vector3();
    /**
     * Page-space x of the last press or drag event, used to compute drag deltas.
     */
    private float touch_x = 0;
    private int page_count = 0;
    private SpriteFont font;
    private PageListen pageListen;
    private TextureRegion backRegion;
    private TextureRegion backRegion2;
    private Rectangle backButtonRectangle = new Rectangle();
    private boolean backclick = false;
    private TextureRegion[] pageSprites;
    private TextureRegion pageselectRegion;
    public boolean showdig = true;
    public Camera camera;

    public PageCameraPne(int pageCount, int row, int col,
                         PageListen pageListen) {
        // The camera spans exactly one page and starts centered on the first page, at (400, 240).
        camera = new OrthographicCamera(pagew,pageh);
        camera.position.set(pagew / 2, pageh / 2, 0);
        camera.update();
        this.page_count = pageCount;
        this.sumCol = col;
        this.sumRow = row;
        this.pageListen = pageListen;
        pageSprites = new TextureRegion[this.page_count];
    }

    public void setPageFont(SpriteFont font) {
        this.font = font;
    }

    public void initPageSprite(TextureRegion selectRegion, TextureRegion unregion) {
        for (int i = 0; i < this.page_count; i++) {
            pageSprites[i] = new TextureRegion(unregion);
        }
        this.pageselectRegion = selectRegion;
    }

    public void render(SpriteBatch batch) {
        camera.update();
        if (backgroundSprite != null) {
            // The background follows the camera so it covers the view at any scroll position.
            backgroundSprite.setPosition(camera.position.x - pagew / 2, 0);
            backgroundSprite.draw(batch);
        }
        for (PageCameraItem s : levelsSprites) {
            if (s.shouldShow(camera.position.x, pagew)) {
                s.render(batch);
                if (showdig)
                    font.renderCenterNumber(batch, s.idString, s.x, s.y - 26);
            }
        }
        // The back button sits at the view's bottom right with a 10-unit margin; its rectangle is
        // rebuilt every frame so touch tests follow the camera.
        backButtonRectangle.x = camera.position.x + pagew / 2
                - backRegion.getRegionWidth() - 10;
        backButtonRectangle.y = 10;
        backButtonRectangle.width = backRegion.getRegionWidth();
        backButtonRectangle.height = backRegion.getRegionHeight();
        if (backclick) {
            batch.draw(backRegion2, backButtonRectangle.x, backButtonRectangle.y);
        } else {
            batch.draw(backRegion, backButtonRectangle.x, backButtonRectangle.y);
        }
        // Centers the indicator row using the first region's width for all of them; e.g. 3 pages
        // of 20-wide regions give pagex (800 - 60) / 2 = 370.
        float pagex = (pagew - page_count * pageSprites[0].getRegionWidth()) / 2;
        for (int i = 0; i < page_count; i++) {
            batch.draw(pageSprites[i]
                    , camera.position.x - pagew / 2 + pagex
                            + pageSprites[0].getRegionWidth() * i
                    , 10);
        }

        // The selected region is drawn over the slot of cur_page, which counts from 1.
        batch.draw(pageselectRegion
                , camera.position.x - pagew / 2 + pagex
                        + (cur_page - 1) * pageSprites[0].getRegionWidth()
                , 10);
    }

    public void update(float delta) {
        if (flying_time > 0) {
            flying_time -= delta;
            if (flying_time < 0) {
                // When time runs out the camera snaps to the exact target.
                flying_time = 0;
                camera.position.x = amount_x;
            } else {
                // distant is the fraction of flySumTime elapsed, and each frame the camera covers
                // that fraction of the remaining gap, so it slows near the target; e.g. 0.2 s into
                // a 0.8 s fly, distant is 0.25, and a camera at 400 heading to 1200 moves to 600.
                float distant = (flySumTime - flying_time) / flySumTime;
                float leng = amount_x - camera.position.x;
                camera.position.x += (distant * leng);
            }
        }
        camera.update();
    }

    public void show() {
    }

    @Override
    public boolean keyDown(int keycode) {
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


    // Converts a screen x coordinate to page coordinates
    public float xt(float x) {
        // With a 1600-pixel-wide screen the factor is 2, so screen x 1000 maps to 500.
        return (x / (Gdx.graphics.getWidth() / pagew));
    }

    // Converts a screen y coordinate to page coordinates (y axis flipped)
    public float yt(float y) {
        return (pageh - y) / (Gdx.graphics.getHeight() / pageh);
    }

    public void flytopage(int page) {
        if (page >= page_count) {
            // Pages count from 1 and the target is that page's center; any page at or past
            // page_count targets the last page.
            amount_x = ((page_count - 1) * pagew) + 400;
        } else {
            amount_x = ((page - 1) * pagew) + 400;
        }
    }


    /**
     * Unprojects the screen point through the camera into world coordinates, truncates to int and
     * tests it against the rectangle with edges included; newtouch is reused so no vector is
     * allocated per touch.
     */
    public boolean regionTouch(int x, int y, Rectangle rectangle) {
        newtouch.x = x;
        newtouch.y = y;
        camera.unproject(newtouch);
        int x2 = (int) newtouch.x;
        int y2 = (int) newtouch.y;

        if ((x2 >= rectangle.x && x2 <= rectangle.x + rectangle.width)
                && (y2 >= rectangle.y && y2 <= rectangle.y + rectangle.height)) {
            return true;
        }
        return false;
    }

    Vector3 newtouch = new Vector3();

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touch_x = xt(screenX);
        touchdow_x = touch_x;
        // A press on the back button only arms backclick; clickBack fires in touchUp only if the
        // release is inside too.
        if (regionTouch(screenX, screenY, backButtonRectangle)) {
            backclick = true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Dragging right moves the camera left so content follows the finger; deltas are in page
        // units.
        float move_x = xt(screenX) - touch_x;
        float newx = camera.position.x - move_x;
        camera.position.x = newx;
        touch_x = xt(screenX);
        camera.update();
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (backclick && regionTouch(screenX, screenY, backButtonRectangle)) {
            pageListen.clickBack();
            backclick = false;
            return true;
        }

        backclick = false;
        int _screenx = (int) xt(screenX);

        // A release more than 30 page units right of the press goes back a page and more than 30
        // left goes forward, kept within 1..page_count; anything shorter counts as a tap.
        if (_screenx - touchdow_x > 30) {
            if (cur_page <= 1) {
                cur_page = 1;
            } else {
                cur_page--;
            }

        } else if (_screenx - touchdow_x < -30) {
            if (cur_page >= page_count) {
                cur_page = page_count;
            } else {
                cur_page++;
            }

        } else {
            int id = clickWhereLevel(screenX, screenY);
            if (id != -1) {
                pageListen.clickItem(id);
            }
        }
        // The fly restarts after every release, taps included, so a partial drag springs back to
        // cur_page's position.
        flytopage(cur_page);
        flying_time = flySumTime;
        return true;
    }

    public int clickWhereLevel(int screenX, int screenY) {
        // Items are assumed added in page order, sumRow*sumCol per page; a short last page stops
        // at the last item.
        int start = ((cur_page - 1) * sumRow * sumCol);
        // E.g. with 3 rows and 4 columns, page 2 scans indexes 12 to 23; only valid items are
        // tested, the first hit wins, and -1 means none.
        int end = Math.min(cur_page * sumRow * sumCol, levelsSprites.size());
        for (int i = start; i < end; i++) {
            PageCameraItem sprite = levelsSprites.get(i);
            if (sprite.valid) {
                if (regionTouch(screenX, screenY
                        , sprite.getHitItemRectangle())) {
                    Gdx.app.log("page", "" + sprite.getId());
                    return sprite.getId();
                }
            }
        }
        return -1;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


    public void add(PageCameraItem tempSprite, int page, int row, int col
            , float rowgap, float colgap) {
        // Centers the grid on the page from the item's rectangle size; e.g. 4 columns 100 wide
        // with colgap 20 give left = (800 - 400 - 60) / 2 = 170, so column 2 starts at 170 + 40 +
        // 200 = 410.
        float left = (pagew - sumCol * tempSprite.getRectangle().width
                - (sumCol - 1) * colgap) / 2;
        float right = (pageh - sumRow * tempSprite.getRectangle().height
                - (sumRow - 1) * rowgap) / 2;
        left += (col * colgap) + (col * tempSprite.getRectangle().width);
        // y grows upward, so row 0 is placed at the top and later rows go down.
        right += ((sumRow - row - 1) * rowgap)
                + ((sumRow - row - 1) * tempSprite.getRectangle().height);
        // page here counts from 0 while cur_page counts from 1, so page 0 sits under flytopage(1).
        tempSprite.setXY((page * pagew) + left, right);
        levelsSprites.add(tempSprite);
    }

    public ArrayList<PageCameraItem> getItems() {
        return levelsSprites;
    }

    public void initBackRegion(Sprite region, Sprite region2) {
        this.backRegion = region;
        this.backRegion2 = region2;

    }

    public void initBackground(Sprite background) {
        this.backgroundSprite = background;
    }
}
