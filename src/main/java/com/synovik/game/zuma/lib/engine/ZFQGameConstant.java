/*
 * Global debug and tuning flags. Every one is a compile-time constant except L_DEBUG, the only
 * flag that can change at run time.
 */
package com.synovik.game.zuma.lib.engine;

public class ZFQGameConstant {
	public static  boolean L_DEBUG = false;
	public static final boolean DEBUG = false;
	public static final boolean CT_DEBUG = false;
	public static final boolean CLOUD_DEBUG = false;
	public static final float DEBUG_TIME = 1;
	public static final float DEBUG_TIME2 = 1;
	public static final int CP_PASS_OVER = 2;
	public static final boolean FAST_OVER = false;
	public static final boolean FAST_FINISH = false;
}
