/*
 * Scene2d action that sets its actor's visibility to the stored flag and finishes within one act
 * call.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public class XmlVisibleAction extends Action {

  private boolean visible;

  @Override
  public boolean act(float delta) {
    // The pool is detached during the change and restored in finally, even when setVisible throws.
    Pool<?> pool = getPool();
    setPool(null);
    try {
      getActor().setVisible(visible);
    } finally {
      setPool(pool);
    }
    return true;
  }

  @Override
  public void reset () {
    super.reset();
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

}
