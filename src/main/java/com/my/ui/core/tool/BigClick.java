/*
 * Click listener that plays a bounce on the clicked actor before running the wrapped action. It
 * snaps the actor to 0.55 scale, scales it to 1.2 and then 0.95 twice at 0.08 s per step, and only
 * then calls click(). The touch flag ignores further clicks until that run step executes, about 4
 * × 0.08 = 0.32 s later.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BigClick extends ClickListener {
    private OnlyClick click;
    private boolean touch = false;

    public BigClick(OnlyClick oc) {
        click = oc;
    }

    @Override
    public synchronized void clicked(InputEvent event, float x, float y) {
        if (!touch) {
            touch = true;
            event.getTarget().clearActions();
            event.getTarget().setScale(0.55f);

            event.getTarget().addAction(Actions.sequence(Actions.repeat(2, Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.08f), Actions.scaleTo(0.95f, 0.95f, 0.08f))),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            click.click();
                            touch = false;
                        }
                    })));
        }
    }
}
