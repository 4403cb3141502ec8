package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ScrennSwitchTool {
    // Disables input, fades the stage out, then runs the callback
    public static void aTob(Stage stage, Runnable run) {
        // Input stays off after the fade; the callback must set a new input processor.
        Gdx.input.setInputProcessor(null);
        stage.addAction(Actions.sequence(Actions.fadeOut(0.3f),Actions.run(run)));
    }

    // Fades the stage in, then runs the callback
    public static void bToa(Stage stage, Runnable run) {
        // Input is not restored here, so the callback must do it.
        stage.addAction(Actions.sequence(Actions.fadeIn(0.3f),Actions.run(run)));
    }
}
