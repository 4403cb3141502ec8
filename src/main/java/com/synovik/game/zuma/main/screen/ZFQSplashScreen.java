/*
 * Shows a splash layout while registered asset loaders finish loading, driving that loading from
 * render. Each frame updates the first unfinished loader, builds the layout once the separate logo
 * loader is done, and sizes the progress bar. When all loaders are complete it parses them,
 * disposes the splash assets, and reports the finish to the action resolver and the listener.
 * setSplashAssetManager must be called before the first render, because render and dispose use the
 * logo loader without a null check.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.my.ui.core.tool.BaseAsset;
import com.my.ui.core.tool.CameraCenter;
import com.my.ui.core.tool.FastUiLayout;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.UiSprite;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;

public class ZFQSplashScreen implements Screen {
    public final static String SPLASH_SCREEN_LOAD_FINISH_STRING = "splash_finish";
    private SimpleAssetManager logoAssetManager;
    private FastUiLayout uiLayout;
    private ZFQScreenListen listen;
    private ArrayList<BaseAsset> assetManagers = new ArrayList<BaseAsset>();
    private boolean allload = false;

    public ZFQSplashScreen(ZFQScreenListen listen){
        this.listen = listen;
    }

    public void register(BaseAsset assetManager){
        assetManagers.add(assetManager);
    }

    public BaseAsset getAsset(int index){
        return assetManagers.get(index);
    }

    /**
     * Disposes each loader but keeps it in the list, so getAsset still returns the disposed
     * objects.
     */
    public void clearAll(){
        for(BaseAsset assetManager : assetManagers){
            assetManager.dispose();
        }
    }

    @Override
    public void render(float delta) {
        // Only the first loader below full progress is updated each frame, in registration order.
        // allload becomes true only when every loader reports 1, and it stays false if none are
        // registered.
        for(AssetManager assetManager : assetManagers){
            if(assetManager.getProgress() < 1){
                assetManager.update();
                allload = false;
                break;
            }
            allload = true;
        }

        if(logoAssetManager.getProgress()<1){  //画面LOGO加载
        }else {
            // Built once, on the first frame the logo loader reports full progress; without the
            // null check it would be re-parsed every frame.
            if(uiLayout == null){
                logoAssetManager.update();
                logoAssetManager.parse();
                uiLayout = new FastUiLayout("data/sc/lt/splash_screen.lt",
                        CameraCenter.getInstance().getCamera480(), logoAssetManager);
                uiLayout.parse();
            }
        }

        if(uiLayout != null){
            uiLayout.render(delta);
            float sum = 0;
            float num = 0;
            for(AssetManager assetManager : assetManagers){
                sum+=assetManager.getProgress();
                num+=1;
            }
            UiSprite sprite = uiLayout.getSprites("progress2");
            // Height is 128 times the average progress: loaders at 1.0 and 0.5 give 128*1.5/2 =
            // 96.
            sprite.setSize(sprite.getWidth(),128f*sum/num);
        }

        if(allload){
            // Parsing comes before dispose, so the loaded assets are handed over before the splash
            // layout and logo assets are released.
            cacheAsset();   //转化全局资源
            this.dispose();//释放启动画面资源

            ZFQZumaGame.actionResolver.appLoadFinish();

            listen.ScreenClickEvent(SPLASH_SCREEN_LOAD_FINISH_STRING); //通知加载完成
        }
    }

    @Override
    public void dispose() {
        if(uiLayout != null)
            uiLayout.dispose();
        logoAssetManager.dispose();
    }

    /**
     * 如果加载完成了，那么就把加载的缓存进行传递操作
     * */
    public void cacheAsset(){
        for(BaseAsset assetManager : assetManagers){
            assetManager.parse();
        }
    }

    public void setSplashAssetManager(SimpleAssetManager splashAssetManager){
        this.logoAssetManager = splashAssetManager;
    }


    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
