/*
 * A pooled action that sets visibility on the actor running it and on one extra target actor. It
 * reports itself finished after a single act call.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

public class XmlUiShowAction extends Action {
	private Actor table;
	private boolean visible;

	@Override
	public boolean act(float delta) {
		Pool pool = getPool();
		// Detaches the pool during these calls, so a setActor(null) triggered along the way cannot
		// free this action back to the pool. The finally block restores the pool.
		setPool(null);
		try {
			if (null != getActor()) {
				getActor().setVisible(visible);
			}
			if (null != table) {
				table.setVisible(visible);
			}
		} finally {
			setPool(pool);
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setTable(Actor table) {
		this.table = table;
	}

}
