/*
 * Abstract game base that stores the platform resolver in a static when constructed. On create it
 * registers itself as the global game, initialises Settings and asks the subclass for the first
 * scene. Each frame it updates Settings before rendering the current screen. Subclasses supply
 * scene switching and back-key handling.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.ZGdx;

public abstract class GameEx extends Game {

    public GameEx(ActionResolver actionResolver) {
        ZGdx.PLATFORM_IMPL = actionResolver;
    }

    abstract public void showInitScene();

    abstract public void showMenuScene();

    abstract public void showGameScene();

    @Override
    public void create() {
        // The instance is stored before Settings is created and before the first scene is shown.
        ZGdx.GAME_INST = this;
        Settings.create();
        showInitScene();
    }

    @Override
    public void render() {
        // The current screen is rendered without a null check, so showInitScene must set a screen
        // before the first frame.
        Settings.update();
        // Cap the frame delta at 1/30 s
        getScreen().render(Gdx.graphics.getDeltaTime() > (1 / 30f) ? (1 / 30f) : Gdx.graphics.getDeltaTime());
    }

    abstract public boolean backEvent();


    abstract public boolean isMainScreen();//是否是主菜单


}
