/*
 * Holds a visibility flag and builds an XmlActionsEx action applying it with the finish callback;
 * table and model go unused.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class XmlVisible implements XmlAction {

  private boolean visible;

  @Override
  public Action createAction(Table table, Object model, XmlActionFinish finish) {
    return XmlActionsEx.visibleAction(visible, finish);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

}
