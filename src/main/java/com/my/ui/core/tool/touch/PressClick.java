/*
 * Click listener that gives the clicked actor a short press animation and only runs the stored
 * callback once it ends. The actor shrinks to 80% over 0.1 s, grows back over 0.1 s, and the
 * callback then runs as the last step of that action sequence.
 */
package com.my.ui.core.tool.touch;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PressClick extends ClickListener {
    private Runnable click;

    public PressClick(Runnable oc) {
        click = oc;
    }

    @Override
    public synchronized void clicked(InputEvent event, float x, float y) {
        // A second click removes the pending sequence, so the callback queued by the first click
        // never runs and the animation restarts from full scale.
        event.getTarget().clearActions();
        // Scaling happens around the origin, so centring it makes the actor shrink toward its
        // middle rather than its corner.
        event.getTarget().setOrigin(event.getTarget().getWidth() / 2, event.getTarget().getHeight() / 2);
        event.getTarget().setScale(1.0f);
        event.getTarget().addAction(Actions.sequence(
                Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(click))));
    }


}
