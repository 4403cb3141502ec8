/*
 * Pool whose new objects are ZFQBall instances built with the pool's fixed id and 0.
 */
package com.synovik.game.zuma.lib.ball;

import com.badlogic.gdx.utils.Pool;

public class ZFQPoolBall extends Pool<ZFQBall> {
	private int id = 0;
	public ZFQPoolBall(int id)
	{
		super();
		this.id = id;
	}
	@Override
	protected ZFQBall newObject() {
		return new ZFQBall(id, 0);
	}

}
